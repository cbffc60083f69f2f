// Stand-in for MVVMHabit's ContainerActivity (me.goldze.mvvmhabit, not served here): shows the fragment
// class named by the FRAGMENT extra, with the BUNDLE extra as its arguments, and lets a BaseFragment
// consume the back press. Its layout is stubs/res/layout/mvvmhabit_activity_container.xml.
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldevia.veldevia2c.R;

public class ContainerActivity extends BaseRxAppCompatActivity {

    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";
    private static final String FRAGMENT_TAG = "content_fragment_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvvmhabit_activity_container);
        FragmentManager fm = getSupportFragmentManager();
        // After a re-creation the fragment manager has restored the fragment already.
        if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
            Fragment fragment = initFromIntent(getIntent());
            fm.beginTransaction()
                    .replace(R.id.mvvmhabit_content, fragment, FRAGMENT_TAG)
                    .commitNow();
        }
    }

    /**
     * Instantiates the named fragment class with the bundle as its arguments; throws
     * IllegalArgumentException when the extra is missing or the class cannot be made.
     */
    protected Fragment initFromIntent(Intent data) {
        if (data == null) {
            throw new IllegalArgumentException("ContainerActivity started without an intent");
        }
        String fragmentName = data.getStringExtra(FRAGMENT);
        if (fragmentName == null || fragmentName.isEmpty()) {
            throw new IllegalArgumentException("ContainerActivity needs the fragment class name in the \"fragment\" extra");
        }
        try {
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            Bundle args = data.getBundleExtra(BUNDLE);
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot create fragment " + fragmentName, e);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mvvmhabit_content);
        if (fragment instanceof BaseFragment && ((BaseFragment<?, ?>) fragment).isBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
