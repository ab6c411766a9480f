package ica.general.aqwalezareen;

import android.widget.AbsListView;

/**
 * Activities built around one list or grid.
 */
public class AbsListViewBaseActivity extends BaseActivity {

    protected AbsListView listView;
}
