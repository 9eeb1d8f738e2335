/*
 * Gives the app its own settings adapter type on top of the shared settings adapter. One
 * constructor takes a List of SettingsItem and one does not.
 */
package com.galvalor.stadiumfinder.adapters;

import android.content.Context;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsSettingsAdapter;
import com.galvalor.sportsvaultutils.classes.SettingsItem;

import java.util.List;

/**
 * Adds no behaviour. Both constructors pass their arguments straight to
 * GalvaLorUtilsSettingsAdapter.
 */
public class SettingsAdapter extends GalvaLorUtilsSettingsAdapter {
    public SettingsAdapter(Context pobjContext,
                           int pintPrimaryColor,
                           int pintSettingsDivider) {
        super(pobjContext, pintPrimaryColor, pintSettingsDivider);
    }

    public SettingsAdapter(Context pobjContext,
                           List<SettingsItem> plstSettings,
                           int pintPrimary,
                           int pintSettingsDivider) {
        // The list goes second, between the context and the two int arguments.
        super(pobjContext, plstSettings, pintPrimary, pintSettingsDivider);
    }
}
