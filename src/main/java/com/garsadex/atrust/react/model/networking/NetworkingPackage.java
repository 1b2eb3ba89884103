package com.garsadex.atrust.react.model.networking;

import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;

/**
 * Takes the place of the autolinked MainReactPackage, which MainApplication removes.
 */
public class NetworkingPackage extends MainReactPackage {

    public NetworkingPackage(MainPackageConfig config) {
        super(config);
    }
}
