/*
 * The parent of the app's creative-frame list: a plain AppCompat screen. Each screen declares its
 * own helpers and binds its own views.
 */
package g3.photoframed.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
