/*
 * Stand-in for the sticker library's ContinueWith (outside code): the feature an image goes on
 * to, passed between screens as its Int value. NONE is 0, the value an absent Bundle Int reads as.
 */
package g3.crophoto.libsticker.myobject

enum class ContinueWith(val value: Int) {
    NONE(0),
    CROP(1),
    SKETCH(2),
    ROTATE(3),
    TEXT(4),
    STYLE_TRANSFER(5),
    CARTOON(6),
    BORDER(7),
    POST_STORY(8),
    TATTOO(9),
    STICKER(10),
    CROWN(11),
    DOUBLE_EXPOSURE(12),
    PHOTO_EDITOR(13),
    PIP(14),
    SKY(15),
    AUTO_DOUBLE_EXPOSURE(16),
    BLENDER(17),
    MOTION(18),
    COLOR_SPLASH(19),
    SPIRAL(20),
    BLUR_BACKGROUND(21),
    BG_COLOR(22),
    BRUSH(23),
    DRIP(24),
    PORTRAIT(25),
    EMOJI_BACKGROUND(26),
    MIRROR(27),
    AUTO_FILTER(28),
    AUTO_CHANGER_BACKGROUND(29),
    PHOTO_COLLAGE(30),
    PHOTO_FRAMES(31),
    BG_EFFECT(32),
    HAIR_COLOR(33),
    HAIR_STYLE(34)
}
