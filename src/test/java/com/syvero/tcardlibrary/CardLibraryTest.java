/*
 * Covers the card library's vCard reading without a full app start. The first test sets up the app
 * helpers, sets user id 1001 and opens the library's database through /initTCardDB. It then reads
 * card 7 through /getVcardInfo three times: fresh, after it changes, and after it is discarded,
 * checking the parsed VcardBean and the stored VCardMapping. The second test writes a .vcf file
 * and parses it directly with VCardParseEngine, checking which fields are listed and in what
 * order.
 */
package com.syvero.tcardlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.solbeto.router.AndroidRouter;
import com.syvero.tcardcommon.utils.SharedPreferencesUtil;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.model.VCardMappingDBMgr;
import com.syvero.tcardlibrary.utils.VCardParseEngine;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * toon://TCardLibraryProvider: a card's vCard is fetched from the stand-in card storage, parsed,
 * kept in the card library's database with its source, and read again after the card changes.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLibraryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static Map<String, String> card(String name, String tel) {
        Map<String, String> properties = new LinkedHashMap<>();
        // vCard's structured N: the given name fills the family part and the other four parts stay
        // empty.
        properties.put("N", name + ";;;;");
        properties.put("TEL;TYPE=work", tel);
        properties.put("EMAIL", "zhang@mail.example");
        properties.put("TITLE", "经理");
        return properties;
    }

    @SuppressWarnings("unchecked")
    private static VcardBean open(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcardUrl", CardEndpoints.vcardUrl(cardId));
        params.put("cardId", cardId);
        Observable<VcardBean> observable = (Observable<VcardBean>) AndroidRouter.open("toon",
                "TCardLibraryProvider", "/getVcardInfo", params).getValue();
        return observable.toBlocking().first();
    }

    /**
     * One "title=content" string per listed field, in the bean's order, so whole lists compare as
     * text.
     */
    private static List<String> lines(VcardBean bean) {
        List<String> lines = new ArrayList<>();
        for (VCardListItem item : bean.getvInfo()) {
            lines.add(item.getTitle() + "=" + item.getContent());
        }
        return lines;
    }

    @Test
    public void cardIsReadStoredAndReadAgainAfterItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // The user id is set before the library's database is opened.
        SharedPreferencesUtil.getInstance().putUserId("1001");
        AndroidRouter.open("toon", "TCardLibraryProvider", "/initTCardDB", null).call();

        CardEndpoints.putCard(7, card("张三", "13800000001"));
        VcardBean first = open(7);
        assertEquals("张三", first.getName());
        assertEquals(7, first.getCardId());
        assertEquals("[联系电话=13800000001, 电子邮件=zhang@mail.example, 职位=经理]", lines(first).toString());
        VCardMapping mapping = VCardMappingDBMgr.getInstance().getVCardMapping(7);
        assertNotNull(mapping);
        // The stored mapping keeps the same source URL the bean reports.
        assertEquals(first.getSourceUrl(), mapping.getSourceURl());

        CardEndpoints.putCard(7, card("张三丰", "13800000002"));
        // Re-read after the card changes under the same id 7; the new name and phone must show,
        // not the copy stored by the first read.
        VcardBean changed = open(7);
        assertEquals("张三丰", changed.getName());
        assertEquals("[联系电话=13800000002, 电子邮件=zhang@mail.example, 职位=经理]", lines(changed).toString());

        CardEndpoints.discard(7);
        // A discarded card is answered with card status 0.
        assertEquals(0, open(7).getCardStatus());
    }

    @Test
    public void vCardIsParsedIntoItsFieldsInTheReadersOrder() throws Exception {
        File vcf = File.createTempFile("card", ".vcf");
        try (FileOutputStream out = new FileOutputStream(vcf)) {
            // A vCard 3.0 text with CRLF line ends, mixing standard and X-TOON properties.
            out.write(("BEGIN:VCARD\r\nVERSION:3.0\r\nN:李;四;;;\r\nTITLE:工程师\r\nORG:示例公司\r\n"
                    + "TEL;TYPE=home:01000000000\r\nTEL;TYPE=work:13900000000\r\nBDAY:1990-05-04\r\n"
                    + "X-TOON-GENDER:男\r\nX-TOON-TMAIL:li@tmail.example\r\nX-TOON-CARD-ID:42\r\n"
                    + "PHOTO;VALUE=uri:http://pic.example/li.png\r\nEND:VCARD\r\n").getBytes(StandardCharsets.UTF_8));
        }
        VcardBean bean = VCardParseEngine.parseVcard(vcf.getPath());
        // The family and given parts of N are joined with no separator.
        assertEquals("李四", bean.getName());
        assertEquals(42, bean.getCardId());
        assertEquals("http://pic.example/li.png", bean.getPhoto());
        // The list order differs from the file's: the gender value first, then the birthday, the
        // tmail, the work phone, TITLE and ORG. The home phone is not listed, and the card id and
        // photo go to their own getters instead of the list.
        assertEquals("[性别=男, 生日=1990-05-04, Tmail=li@tmail.example, 联系电话=13900000000, 职位=工程师, 公司=示例公司]",
                lines(bean).toString());
    }
}
