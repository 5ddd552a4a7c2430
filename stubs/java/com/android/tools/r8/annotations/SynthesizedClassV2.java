package com.android.tools.r8.annotations;

/**
 * Stand-in for R8's marker on classes that it synthesizes (in no served package): only the members
 * that the synthesized classes here set.
 */
public @interface SynthesizedClassV2 {
    int apiLevel();

    int kind();

    String versionHash();
}
