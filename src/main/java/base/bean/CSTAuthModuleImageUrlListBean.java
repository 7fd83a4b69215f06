/*
 * Serializable wrapper around a list of image beans; the inherited shallow clone shares the same
 * list object, so changes made through one copy show in the other.
 */
package base.bean;

import java.util.List;

public class CSTAuthModuleImageUrlListBean extends CSTAuthModuleBaseBean {
    private static final long serialVersionUID = 1L;

    private List<CSTAuthModuleImageUrlBean> imageUrlBeans;

    public List<CSTAuthModuleImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<CSTAuthModuleImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
