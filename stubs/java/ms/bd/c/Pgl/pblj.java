// Stand-in for the missing companion pblj of the vendor ad-SDK class ms.bd.c.Pgl.r0 (vendor code, not served).
package ms.bd.c.Pgl;

/**
 * Decodes nothing: hands back the string argument unchanged.
 */
public final class pblj {

    private pblj() {
    }

    public static Object a(int op, int arg1, long arg2, String text, Object data) {
        return text;
    }
}
