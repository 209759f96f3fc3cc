/*
 * Stand-in for the gallery list picker (com.piclistphotofromgallery; not served): the same
 * contract as the photo picker module's screen (KEY_LIMIT_MIN_IMAGE / KEY_LIMIT_MAX_IMAGE,
 * KEY_ACTION 0 → KEY_DATA_RESULT, 1 → KEY_PATH_IMAGE_RESULT), so it extends that stand-in.
 */
package com.piclistphotofromgallery.activity

import g3.module.loaderphoto.PickImageActivity

class PickImageExtendsActivity : PickImageActivity()
