package com.veldevia.veldevia2c.module

import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/**
 * Robolectric's FileDescriptor interceptor (run by BitmapFactory.decodeFile under NATIVE graphics)
 * needs java.io opened to it; the test JVM is started without --add-opens java.base/java.io, so
 * the tests that decode files open it here, once per JVM.
 */
object JavaIoOpened {
    fun ensure() {
        val unsafeField = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null) as sun.misc.Unsafe
        val implLookup = MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
        val lookup = unsafe.getObject(unsafe.staticFieldBase(implLookup), unsafe.staticFieldOffset(implLookup)) as MethodHandles.Lookup
        lookup.findVirtual(Module::class.java, "implAddOpensToAllUnnamed", MethodType.methodType(Void.TYPE, String::class.java))
            .invokeWithArguments(Any::class.java.module, "java.io")
    }
}
