package base.card;

/**
 * Type of the real-name photo settings that nothing in the module makes; no field is read.
 */
public class CSTAuthModuleSettingImageBean {
}
