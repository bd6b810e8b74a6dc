/*
 * Tells whether a particular package is installed and signed like this app, and opens a store page
 * through a market link. isProInstalled scans the installed package list and returns true at the
 * first package matching both name and signature, else false.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class TestUtilities {

        public static boolean isProInstalled(Context context)
        {

            final String PACKAGE_NAME_PRO = "com.jaldazo.android.ninekeyspro";
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
            boolean proFound = false;
            String packageName;
            for (PackageInfo p : packs) {
                packageName = p.packageName;
                // Both checks must pass: the matching name is not enough unless checkSignatures
                // finds this app's package and the found one signed alike.
                if (packageName.equals(PACKAGE_NAME_PRO) && pm.checkSignatures(context.getPackageName(), p.packageName) == pm.SIGNATURE_MATCH ) {
                    proFound = true;
                    break;
                }
            }
            return proFound;
        }

    public void gotomarket(Context c)
    {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.my.paid.packagename"));
        c.startActivity(goToMarket);


    }


}
