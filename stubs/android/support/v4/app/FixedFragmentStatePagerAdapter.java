// Stand-in for FixedFragmentStatePagerAdapter, a widely copied variant of the support library's
// FragmentStatePagerAdapter (not part of any served artifact). The served base class keeps one
// fragment per page and saves/restores their states; this class adds nothing of its own.
package android.support.v4.app;

public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
