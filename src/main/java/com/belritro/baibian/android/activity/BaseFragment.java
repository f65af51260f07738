package com.belritro.baibian.android.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the resource manager's list pages.
 */
public class BaseFragment extends Fragment {
}
