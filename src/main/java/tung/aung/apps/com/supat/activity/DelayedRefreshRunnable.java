/*
 * Runnable that ItemSelectedListener posts with a delay; when it runs, it goes through
 * owner.owner.activity and hides the search view.
 */
package tung.aung.apps.com.supat.activity;

class DelayedRefreshRunnable implements Runnable
{
    final ItemSelectedListener owner;

    DelayedRefreshRunnable(ItemSelectedListener itemselectedlistener)
    {
        super();
        owner = itemselectedlistener;
    }

    @Override
    public void run()
    {
        owner.owner.activity.hideSearch();
    }
}
