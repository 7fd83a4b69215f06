package base.utils;

/**
 * Short prompts of the auth pages (the contact pages' ToastUtil).
 */
public class CSTAuthModuleToastUtil extends com.syvero.tcontactcommon.utils.ToastUtil {
}
