package base.view.activity;

/**
 * The face check start pages' name for the titled base screen.
 */
public abstract class CSTAuthModuleBaseTitleActivity2 extends CSTAuthModuleBaseTitleActivity {
}
