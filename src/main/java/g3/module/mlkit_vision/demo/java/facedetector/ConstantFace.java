/*
 * Shared constants for the face detector code: integer IDs and string keys for face parts, plus
 * lowercase "right" and "left" side labels. Several integer constants share a value, so they
 * cannot be told apart once stored as plain ints.
 */
package g3.module.mlkit_vision.demo.java.facedetector;

public class ConstantFace {
    public static final int POINT_1 = 1;
    public static final int POINT_2 = 2;
    public static final int POINT_3 = 3;
    public static final int POINT_4 = 4;
    public static final int POINT_5 = 5;
    public static final int POINT_6 = 6;
    public static final int POINT_7 = 7;
    public static final int POINT_8 = 8;

    /**
     * FACE_EYE_TONGUE, FACE_TONGUE and POINT_4 all equal 4, so a switch or comparison on the int
     * alone cannot separate them.
     */
    public static final int FACE_EYE_TONGUE = 4;
    public static final int FACE_TONGUE = 4;

    /**
     * FACE_NOSE has the same value as POINT_1, and FACE_EAR_RIGHT below has the same value as
     * POINT_2.
     */
    public static final int FACE_NOSE = 1;

    public static final int FACE_CHECK_RIGHT = 9;
    public static final int FACE_CHECK_LEFT = 27;

    public static final int FACE_EAR_LEFT = 32;
    public static final int FACE_EAR_RIGHT = 2;

    /**
     * Unlike the ints, each string key's text matches its own constant name.
     */
    public static final String FACE_OVAL = "FACE_OVAL";

    public static final String LEFT_EYE = "LEFT_EYE";
    public static final String RIGHT_EYE = "RIGHT_EYE";

    public static final String LEFT_EYEBROW_TOP = "LEFT_EYEBROW_TOP";
    public static final String LEFT_EYEBROW_BOTTOM = "LEFT_EYEBROW_BOTTOM";

    public static final String RIGHT_EYEBROW_TOP = "RIGHT_EYEBROW_TOP";
    public static final String RIGHT_EYEBROW_BOTTOM = "RIGHT_EYEBROW_BOTTOM";

    public static final String NOSE_BRIDGE = "NOSE_BRIDGE";
    public static final String NOSE_BOTTOM = "NOSE_BOTTOM";

    public static final String UPPER_LIP_TOP = "UPPER_LIP_TOP";
    public static final String UPPER_LIP_BOTTOM = "UPPER_LIP_BOTTOM";

    public static final String LOWER_LIP_TOP = "LOWER_LIP_TOP";
    public static final String LOWER_LIP_BOTTOM = "LOWER_LIP_BOTTOM";
    /**
     * These side labels are lowercase, unlike the uppercase face-part keys above.
     */
    public static final String RIGHT = "right";
    public static final String LEFT = "left";
}
