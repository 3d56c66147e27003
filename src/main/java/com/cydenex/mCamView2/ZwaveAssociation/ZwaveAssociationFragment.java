package com.cydenex.mCamView2.ZwaveAssociation;

import com.cydenex.Fragments.SVFragment;

/** A Z-Wave node's association groups page. */
public class ZwaveAssociationFragment extends SVFragment {
}
