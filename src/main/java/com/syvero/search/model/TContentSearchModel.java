/*
 * Holds the search helper for content search and unpacks a network search response into its tmail
 * and card result lists. While unpacking tmail results it marks each one that begins with the
 * search key. The constructor also starts loading the card list through the inherited card model.
 */
package com.syvero.search.model;

import android.content.Context;

import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.TCardListNetVo;
import com.syvero.search.bean.TCardNetVo;
import com.syvero.search.bean.TMailListNetVo;
import com.syvero.search.bean.TMailNetVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

/*
    搜索
*/
public class TContentSearchModel extends BaseModel {

    private TSearchHelp tSearchHelp;

    public TContentSearchModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
        //初始化名片
        getTCardLocalModel().doGetCardList();
    }

    public TSearchHelp getSearchHelp() {
        return tSearchHelp;
    }

    /**
     * tNetSearchVo, searchKey and each entry's tmail must be non-null. The data list is changed in
     * place and returned, or null comes back when there is no tmail section. The prefix test is
     * case-sensitive: tmail "abc01" with key "abc" is a match, but with key "01" it is not.
     */
    public List<TMailNetVo> convertTMailResult(TNetSearchVo tNetSearchVo, String searchKey) {
        List<TMailNetVo> tMailNetVoList = null;
        TMailListNetVo tMailListNetVo = tNetSearchVo.getTmail();
        if (tMailListNetVo != null) {
            tMailNetVoList = tMailListNetVo.getData();
            if (tMailNetVoList != null && !tMailNetVoList.isEmpty()) {
                for (TMailNetVo tMailNetVo:tMailNetVoList) {
                    String tmail = tMailNetVo.getTmail();
                    tMailNetVo.setMatchTmail(tmail.startsWith(searchKey));
                }
            }
        }
        return tMailNetVoList;
    }

    /**
     * Returns the card data list as it is, or null when the response has no card section.
     */
    public List<TCardNetVo> convertTCardResult(TNetSearchVo tNetSearchVo) {
        List<TCardNetVo> tCardNetVoList = null;
        TCardListNetVo tCardListNetVo = tNetSearchVo.getCard();
        if (tCardListNetVo != null) {
            tCardNetVoList = tCardListNetVo.getData();
        }
        return tCardNetVoList;
    }
}
