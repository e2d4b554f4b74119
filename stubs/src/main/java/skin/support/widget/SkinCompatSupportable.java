// Stand-in for skin-support's SkinCompatSupportable (skin.support.widget): a view that re-reads its
// skinnable resources in applySkin() (called on a skin change, which the stand-in never makes).
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
