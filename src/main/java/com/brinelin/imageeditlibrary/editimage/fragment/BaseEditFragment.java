package com.brinelin.imageeditlibrary.editimage.fragment;

import android.support.v4.app.Fragment;

/** A tool of the photo editor, shown in the editor's bottom pager. */
public class BaseEditFragment extends Fragment {
}
