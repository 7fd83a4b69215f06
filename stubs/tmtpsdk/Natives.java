/*
 * Maps a JNI name such as a_b_Y_name to a static method name of tmtpsdk.Y.
 */
package tmtpsdk;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the IM SDK's native library libtmtpSdk (see stubs/native/tmtpSdk.c): finds the Java
 * method that does the work of a native method. The native method
 * {@code com.calsatec.x.Y.name} (its JNI name {@code com_calsatec_x_Y_name}) is done by the static
 * method {@code name} of the class {@code tmtpsdk.Y}.
 */
public final class Natives {

    private Natives() {
    }

    public static Method find(String jniName) throws ClassNotFoundException {
        int method = jniName.lastIndexOf('_');
        String type = jniName.substring(jniName.lastIndexOf('_', method - 1) + 1, method);
        String name = jniName.substring(method + 1);
        for (Method m : Class.forName("tmtpsdk." + type).getDeclaredMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        throw new UnsatisfiedLinkError("tmtpSdk: no " + name + " in tmtpsdk." + type);
    }
}
