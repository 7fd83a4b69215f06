/*
 * Reads a vCard file and turns its first card into one of two results: a VcardBean with an ordered
 * list of display items (parseVcard), or a flat property-to-value map (parseVcardMap). Both read
 * the file through TcardIoOperationUtils.parseMultiple and parse it with ez-vcard. For most
 * properties they take only the first value, and they skip empty values through setVCardListItem
 * or setMapData. In parseVcard, items are first collected in a map keyed by property type, so a
 * later item of the same type replaces an earlier one; AssemblyData then lays them out in a fixed
 * order. Both methods return null on an IOException or when the text yields no card.
 */
package com.syvero.tcardlibrary.utils;

import android.text.TextUtils;

import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcardlibrary.bean.VcardBean;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Address;
import ezvcard.property.Birthday;
import ezvcard.property.Email;
import ezvcard.property.Gender;
import ezvcard.property.Organization;
import ezvcard.property.Photo;
import ezvcard.property.RawProperty;
import ezvcard.property.Source;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;
import ezvcard.property.Title;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VCardParseEngine {

    /**
     * 解析vCard.vcf
     */
    public static VcardBean parseVcard(String vCardLocalPath) {
        VCard vcard;
        try {
            // Only the first card is used, and any further cards in the file are ignored. first()
            // gives null when no card parses, which falls through to the null return.
            vcard = Ezvcard.parse(TcardIoOperationUtils.parseMultiple(new File(vCardLocalPath))).first();

            if (vcard != null) {
                // Items are keyed by their type string, so setting the same type twice keeps only
                // the last value. AssemblyData reads this map at the end.
                Map<String, VCardListItem> map = new HashMap<String, VCardListItem>();
                VcardBean vBean = new VcardBean();
                //头像
                List<Photo> Photos = vcard.getPhotos();
                if (Photos != null && !Photos.isEmpty()) {
                    // When the first photo has no URL, the photo is stored as an empty string
                    // rather than left unset.
                    String photo = Photos.get(0).getUrl();
                    if (TextUtils.isEmpty(photo)) {
                        photo = "";
                    }
                    vBean.setPhoto(photo);
                }

                // 姓名
                StructuredName sn = vcard.getStructuredName();
                if (sn != null) {
                    String fn = sn.getFamily();
                    String n = sn.getGiven();
                    StringBuilder builder = new StringBuilder();
                    // Family name comes before given name with no separator, so family "Li" and
                    // given "Ming" give "LiMing". When the card has a structured name, the bean's
                    // name is always set, possibly to "".
                    String name = builder.append(fn != null && !TextUtils.isEmpty(fn) ? fn : "")
                            .append(n != null && !TextUtils.isEmpty(n) ? n : "").toString();
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                    vBean.setName(name);
                }

                //性别
                Gender gender = vcard.getGender();
                if (gender != null) {
                    // A GENDER property goes in under the X-TOON-GENDER key, so a non-empty
                    // X-TOON-GENDER extended property read below replaces it.
                    setVCardListItem(map, "性别", gender.getGender(), "X-TOON-GENDER");
                }

                //自定义属性
                List<RawProperty> rplist = vcard.getExtendedProperties();
                if (rplist != null && !rplist.isEmpty()) {
                    for (RawProperty rp : rplist) {
                        String key = rp.getPropertyName();
                        String value = rp.getValue();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        // Extended properties not named in this switch are dropped, and an empty
                        // key is skipped before the switch.
                        switch (key) {
                            case "X-TOON-GENDER":
                                setVCardListItem(map, "性别", value, "X-TOON-GENDER");
                                break;
                            case "X-TOON-TMAIL":
                                setVCardListItem(map, "Tmail", value, "X-TOON-TMAIL");
                                break;
                            case "X-TOON-LINKS":
                                if (!TextUtils.isEmpty(value)) {
                                    // X-TOON-LINKS is stored as raw text on the bean, not as a
                                    // list item.
                                    vBean.setStrLink(value);
                                }
                                break;
                            case "X-TOON-CARD-ID":
                                // The three numeric ids are set only when
                                // TcardOperationUtils.isNumeric accepts the value; otherwise the
                                // bean keeps whatever it already had.
                                if (!TextUtils.isEmpty(value) && TcardOperationUtils.isNumeric(value)) {
                                    long cardId = Long.parseLong(value);
                                    vBean.setCardId(cardId);
                                }
                                break;
                            case "X-TOON-ORIGIN-ID":
                                if (!TextUtils.isEmpty(value) && TcardOperationUtils.isNumeric(value)) {
                                    long cardId = Long.parseLong(value);
                                    vBean.setOriginId(cardId);
                                }
                                break;
                            case "X-TOON-IS-REMARK":
                                if (!TextUtils.isEmpty(value) && TcardOperationUtils.isNumeric(value)) {
                                    int cardId = Integer.parseInt(value);
                                    vBean.setIsRemake(cardId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                //生日
                Birthday bd = vcard.getBirthday();
                // A birthday without a full date, for example a text-only one, yields a null date
                // and adds no item.
                Date date = bd != null ? bd.getDate() : null;
                if (date != null) {
                    String birthday = new TCardDateUtils().DateToString(date, "yyyy-MM-dd");
                    setVCardListItem(map, "生日", birthday, "BDAY");
                }

                //联系电话
                List<Telephone> telephoneNumbers = vcard.getTelephoneNumbers();
                if (telephoneNumbers != null && !telephoneNumbers.isEmpty()) {
                    for (Telephone telephone : telephoneNumbers) {
                        String telType = telephone.getParameters().getType();
                        // Only WORK numbers produce an item, and since they all share the TEL#WORK
                        // key, the last one wins: WORK numbers 111 then 222 leave only 222.
                        if (TextUtils.equals(telType, TelephoneType.HOME.getValue())) {

                        } else if (TextUtils.equals(telType, TelephoneType.WORK.getValue())) {
                            setVCardListItem(map, "联系电话", telephone.getText(), "TEL#WORK");
                        }
                    }
                }

                //电子邮箱
                List<Email> emails = vcard.getEmails();
                if (emails != null && !emails.isEmpty()) {
                    // Only the first email, title, organization and address are read; later ones
                    // are ignored.
                    String email = emails.get(0).getValue();
                    setVCardListItem(map, "电子邮件", email, "EMAIL#WORK");
                }

                //职位
                List<Title> titles = vcard.getTitles();
                if (titles != null && !titles.isEmpty()) {
                    String title = titles.get(0).getValue();
                    setVCardListItem(map, "职位", title, "TITLE");
                }

                //公司
                List<Organization> organizations = vcard.getOrganizations();
                if (organizations != null && !organizations.isEmpty()) {
                    // getValues holds the organization name followed by any units, and only the
                    // first value becomes the company item.
                    List<String> orgList = organizations.get(0).getValues();
                    if (orgList != null && !orgList.isEmpty()) {
                        String org = orgList.get(0);
                        setVCardListItem(map, "公司", org, "ORG");
                    }
                }

                //地址
                List<Address> addressList = vcard.getAddresses();
                if (addressList != null && !addressList.isEmpty()) {
                    Address address = addressList.get(0);
                    if (address != null) {
                        // Only the extended-address part of the first address is shown, not the
                        // street, city or other fields.
                        String addressbook = address.getExtendedAddressFull();
                        setVCardListItem(map, "地址", addressbook, "ADR");
                    }
                }

                //sourceUrl
                List<Source> sources = vcard.getSources();
                if (sources != null && !sources.isEmpty()) {
                    String sourceUrl = sources.get(0).getValue();
                    // The source URL is stored on the bean only when it is non-empty.
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        vBean.setSourceUrl(sourceUrl);
                    }
                }

                //通讯录信息
                List<VCardListItem> vInfoList = AssemblyData(map);
                // AssemblyData returns null for an empty map, so vInfo stays unset rather than
                // empty when no item was collected.
                if (vInfoList != null && !vInfoList.isEmpty()) {
                    vBean.setvInfo(vInfoList);
                }
                return vBean;
            }
        } catch (IOException e) {
            // Read failures are printed and turned into a null result, so callers must handle
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析vCard.vcf
     */
    public static Map<String, String> parseVcardMap(String vCardLocalPath) {
        VCard vcard;
        try {
            // Reads the file the same way as parseVcard, but empty file content returns null
            // before any parsing.
            String vcfContent = TcardIoOperationUtils.parseMultiple(new File(vCardLocalPath));
            if (!TextUtils.isEmpty(vcfContent)) {

            vcard = Ezvcard.parse(vcfContent).first();
            if (vcard != null) {
                // Keys are vCard property names such as PHOTO, N, BDAY, ADR and SOURCE, plus the
                // compound keys TEL#WORK and EMAIL#WORK. setMapData leaves a key out rather than
                // storing an empty value.
                HashMap<String, String> vMap = new HashMap<String, String>();
                //头像
                List<Photo> Photos = vcard.getPhotos();
                if (Photos != null && !Photos.isEmpty()) {
                    String photo = Photos.get(0).getUrl();
                    setMapData(vMap, "PHOTO", photo);
                }

                // 姓名
                StructuredName sn = vcard.getStructuredName();
                if (sn != null) {
                    String fn = !TextUtils.isEmpty(sn.getFamily()) ? sn.getFamily() : "";
                    String n = !TextUtils.isEmpty(sn.getGiven())? sn.getGiven() : "";
                    StringBuilder builder = new StringBuilder();
                    // If the family and given names are both empty, the joined name is "" and no N
                    // key is written.
                    String name = builder.append(fn != null && !TextUtils.isEmpty(fn) ? fn : "")
                            .append(n != null && !TextUtils.isEmpty(n) ? n : "").toString();
                    setMapData(vMap, "N", name);
                }

                //性别
                Gender gender = vcard.getGender();
                if (gender != null) {
                    // The GENDER value is stored under X-TOON-GENDER, so an extended property of
                    // that name, copied in the loop below, overwrites it when non-empty.
                    setMapData(vMap, "X-TOON-GENDER", gender.getGender());
                }

                //自定义属性
                List<RawProperty> rplist = vcard.getExtendedProperties();
                if (rplist != null && !rplist.isEmpty()) {
                    for (RawProperty rp : rplist) {
                        String key = rp.getPropertyName();
                        String value = rp.getValue();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        // Every extended property is copied under its own name, unlike parseVcard,
                        // which keeps only known ones. A repeated name keeps its last non-empty
                        // value.
                        setMapData(vMap, key, value);
                    }
                }

                //生日
                Birthday bd = vcard.getBirthday();
                if (bd != null && bd.getDate() != null) {
                    Date date = bd.getDate();
                    if (date != null) {
                        String birthday = new TCardDateUtils().DateToString(date, "yyyy-MM-dd");
                        setMapData(vMap, "BDAY", birthday);
                    }
                }

                //联系电话
                List<Telephone> telephoneNumbers = vcard.getTelephoneNumbers();
                if (telephoneNumbers != null && !telephoneNumbers.isEmpty()) {
                    for (Telephone telephone : telephoneNumbers) {
                        String telType = telephone.getParameters().getType();
                        // As in parseVcard, only WORK numbers are kept, and the last one
                        // overwrites earlier ones.
                        if (TextUtils.equals(telType, TelephoneType.WORK.getValue())) {
                            setMapData(vMap, "TEL#WORK", telephone.getText());
                        }
                    }
                }

                //电子邮箱
                List<Email> emails = vcard.getEmails();
                if (emails != null && !emails.isEmpty()) {
                    String email = emails.get(0).getValue();
                    setMapData(vMap, "EMAIL#WORK", email);
                }

                //职位
                List<Title> titles = vcard.getTitles();
                if (titles != null && !titles.isEmpty()) {
                    String title = titles.get(0).getValue();
                    setMapData(vMap, "TITLE", title);
                }

                //公司
                List<Organization> organizations = vcard.getOrganizations();
                if (organizations != null && !organizations.isEmpty()) {
                    List<String> orgList = organizations.get(0).getValues();
                    if (orgList != null && !orgList.isEmpty()) {
                        String org = orgList.get(0);
                        setMapData(vMap, "ORG", org);
                    }
                }

                //地址
                List<Address> addressList = vcard.getAddresses();
                if (addressList != null && !addressList.isEmpty()) {
                    Address address = addressList.get(0);
                    if (address != null) {
                        String addressbook = address.getExtendedAddressFull();
                        setMapData(vMap, "ADR", addressbook);
                    }
                }

                //sourceUrl
                List<Source> sources = vcard.getSources();
                if (sources != null && !sources.isEmpty()) {
                    String sourceUrl = sources.get(0).getValue();
                    setMapData(vMap, "SOURCE", sourceUrl);
                }
                // The caller gets null instead of this map when the file is empty, yields no card,
                // or fails to read.
                return vMap;
            }
        }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the value only when it is non-null and non-empty, so absent and empty values look the
     * same to readers of the map.
     */
    private static void setMapData(Map<String, String> map, String type, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(type, value);
        }
    }

    /**
     * 设置
     */
    private static void setVCardListItem(Map<String, VCardListItem> map, String title, String content, String type) {
        // Builds an item from the title, content and type and puts it under its type. Empty
        // content leaves any existing item for that type untouched.
        if (!TextUtils.isEmpty(content)) {
            VCardListItem vItem = new VCardListItem();
            vItem.setTitle(title);
            vItem.setContent(content);
            vItem.setType(type);
            map.put(type, vItem);
        }
    }

    /**
     * Turns the collected items into a list in a fixed order: gender, birthday, Tmail, work phone,
     * email, title, company, address. Only these eight keys are read, and they match every type
     * setVCardListItem is given in this class. A null or empty map gives null, not an empty list.
     * For example, a map holding ADR and BDAY gives [BDAY item, ADR item].
     */
    public static List<VCardListItem> AssemblyData(Map<String, VCardListItem> map) {
        List<VCardListItem> vInfoList = new ArrayList<>();
        if (map != null && map.size() > 0) {
            if (map.containsKey("X-TOON-GENDER")) {
                VCardListItem vItem = map.get("X-TOON-GENDER");
                vInfoList.add(vItem);
            }
            if (map.containsKey("BDAY")) {
                VCardListItem vItem = map.get("BDAY");
                vInfoList.add(vItem);
            }
            if (map.containsKey("X-TOON-TMAIL")) {
                VCardListItem vItem = map.get("X-TOON-TMAIL");
                vInfoList.add(vItem);
            }
            if (map.containsKey("TEL#WORK")) {
                VCardListItem vItem = map.get("TEL#WORK");
                vInfoList.add(vItem);
            }
            if (map.containsKey("EMAIL#WORK")) {
                VCardListItem vItem = map.get("EMAIL#WORK");
                vInfoList.add(vItem);
            }
            if (map.containsKey("TITLE")) {
                VCardListItem vItem = map.get("TITLE");
                vInfoList.add(vItem);
            }
            if (map.containsKey("ORG")) {
                VCardListItem vItem = map.get("ORG");
                vInfoList.add(vItem);
            }
            if (map.containsKey("ADR")) {
                VCardListItem vItem = map.get("ADR");
                vInfoList.add(vItem);
            }
        } else {
            vInfoList = null;
        }
        return vInfoList;

    }
}
