/*
 * Gives each thread its own lazily created value by calling the stored supplier the first time
 * that thread reads the variable.
 */
package androidx.emoji2.text.flatbuffer;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.function.Supplier;

/**
 * A {@link java.lang.ThreadLocal} whose initial value comes from a {@link java.util.function.Supplier}.
 */
@SynthesizedClassV2(apiLevel = -2, kind = 23, versionHash = "464ab155aeacc8020b2201acac9edef698e9ebeffa9f76e1db13c012c1ab4f22")
public final class Utf8Old$$ExternalSyntheticThreadLocal1<T> extends java.lang.ThreadLocal<T> {

    /**
     * One supplier serves every thread; ThreadLocal calls it on a thread's first get, and again
     * after that thread calls remove.
     */
    public final Supplier<T> initialValueSupplier;

    public Utf8Old$$ExternalSyntheticThreadLocal1(Supplier<T> initialValueSupplier) {
        this.initialValueSupplier = initialValueSupplier;
    }

    @Override
    protected T initialValue() {
        return initialValueSupplier.get();
    }
}
