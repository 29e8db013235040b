// Stand-in for the Vungle ads SDK, which the registry does not serve: only what VungleAd calls.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize { BANNER }
}
