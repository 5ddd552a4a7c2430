/*
 * Checks the thread-local made from a supplier. A thread's first get calls the supplier, and later
 * gets on that thread return the same object. Another thread gets its own object, and remove makes
 * the next get call the supplier again, so the counter reads 2 and then 3.
 */
package androidx.emoji2.text.flatbuffer

import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class Utf8OldThreadLocalTest {
    @Test
    fun eachThreadGetsItsOwnSuppliedValueAndRemoveSuppliesANewOne() {
        val supplied = AtomicInteger()
        val local = `Utf8Old$$ExternalSyntheticThreadLocal1` { StringBuilder("value ${supplied.incrementAndGet()}") }
        val mine = local.get()
        assertSame(mine, local.get())
        lateinit var other: StringBuilder
        thread { other = local.get() }.join()
        assertNotSame(mine, other)
        assertEquals(2, supplied.get())
        local.remove()
        assertNotSame(mine, local.get())
        assertEquals(3, supplied.get())
    }
}
