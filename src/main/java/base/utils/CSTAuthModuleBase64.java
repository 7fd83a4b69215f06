package base.utils;

/**
 * Base64 of tutils.
 */
public class CSTAuthModuleBase64 extends com.syvero.tutils.Base64 {
}
