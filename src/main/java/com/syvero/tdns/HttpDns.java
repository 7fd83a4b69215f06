/*
 * Resolves service domain keys to addresses from a process-wide cache that is backed by a JSON
 * file in the app's files directory. An init call registers the Application with Header, fixes the
 * file path, may overwrite the file with a built-in table chosen by the "env" manifest meta-data,
 * and then tries to fill the cache. Every lookup method first calls checkCompletion, which hands
 * the cache and the file path to DnsStore whenever the cache is empty, so a lookup after an empty
 * load tries again. Lookups made before any init pass an empty path.
 */
package com.syvero.tdns;

import android.app.Application;
import android.text.TextUtils;

import com.syvero.tdns.entitys.Domain;
import com.syvero.tdns.utils.FileReaderWirter;
import com.syvero.tdns.utils.Global;
import com.syvero.tdns.utils.Header;
import com.syvero.tdns.utils.MetaUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDns {

    /**
     * Shared by all lookups and keyed by domain name, for example "api.tcard.syvero.com". It is
     * filled only through DnsStore.tryGetHttpDns, and only while it holds no entries.
     */
    private static final ConcurrentHashMap<String, Domain> DNS_CACHE = new ConcurrentHashMap<>();

    /**
     * Stays empty until load runs, so a checkCompletion reached before init passes "" as the file
     * path.
     */
    private static String httpDnsLocalPath = "";

    /**
     * 使用默认的基础域名初始化。
     *
     * @param application Application实例。
     */
    public static void init(Application application) {
        // Leaves Global.CUSTOM_DOMAIN as it was; the other overload sets it first.
        load(application);
    }

    /**
     * 使用自定义的基础域名初始化HttpDns的缓存信息，主要为文件路径的初始化
     *
     * @param application Application实例。
     */
    public static void init(Application application, String basicDomain) {
        // Stored before load runs, so the value is already in Global by the time the cache is
        // first filled.
        Global.CUSTOM_DOMAIN = basicDomain;
        load(application);
    }

    private static void load(Application application) {
        Header.setApplication(application);
        // The file lives in the app-private files directory and is named "HTTP_DNS.txt". The path
        // must be set here, before initLocalDns, because the built-in table is written to
        // httpDnsLocalPath.
        File httpDnsFile = new File(application.getFilesDir(), "HTTP_DNS.txt");
        httpDnsLocalPath = httpDnsFile.getAbsolutePath();
        initLocalDns(application);
        // Fills the cache at init time so that the first lookup usually finds entries, instead of
        // loading on demand.
        checkCompletion();
    }

    private static void initLocalDns(Application application) {
        // Only two values of the "env" meta-data trigger a write. Each write replaces whatever the
        // file held. Any other value, or no meta-data at all, leaves the file untouched, and a
        // file stored earlier is then used.
        if(TextUtils.equals(MetaUtils.getStringMetaData(application.getApplicationContext(), "env"), "ucloud")){
            // The table is a JSON object: "domain" is a list of one-key objects, each mapping a
            // domain name to its address list, and "version" is 0. This is the shape that Router
            // mirrors.
            String dns = "{\"domain\":[{\"api.torg.syvero.com\":[\"http://org.cityhost.example/tproxy\"]},{\"api.headline.syvero.com\":[\"http://content.cityhost.example/headline\"]},{\"api.contentsupport.syvero.com\":[\"http://content.cityhost.example/support\"]},{\"api.group.syvero.com\":[\"http://content.cityhost.example/groupapi\"]},{\"api.report.syvero.com\":[\"http://content.cityhost.example/report\"]},{\"api.cmicloubback.syvero.com\":[\"http://cmi.cityhost.example/cloudback\"]},{\"api.audit.syvero.com\":[\"http://content.cityhost.example/audit\"]},{\"api.certification.syvero.com\":[\"http://uias.vendorhost.example\"]},{\"api.operating.syvero.com\":[\"http://content.cityhost.example/operating\"]},{\"api.ecard.syvero.com\":[\"https://ecard.capitalhost.example\"]},{\"api.homepage.syvero.com\":[\"http://custom.cityhost.example/homepage_dz\"]},{\"api.applib.syvero.com\":[\"http://develop.cityhost.example/applib\"]},{\"api.transportationh5.syvero.com\":[\"http://172.28.50.250:8081\"]},{\"api.certservice.syvero.com\":[\"https://syuias.govhost.example\"]},{\"api.transportation.syvero.com\":[\"http://172.28.50.250:8081\"]},{\"api.tnotice.syvero.com\":[\"http://noticeapp.cityhost.example\"]},{\"api.workbench.torg.syvero.com\":[\"http://org.cityhost.example/workbench\"]},{\"api.cmiconfig.syvero.com\":[\"http://cmi.cityhost.example/config\"]},{\"api.friend.syvero.com\":[\"http://contact.cityhost.example/friend\"]},{\"api.org-contacts-sync.syvero.com\":[\"https://contact.cityhost.example/org-contacts-sync\"]},{\"api.ocmconfig.syvero.com\":[\"http://opmp.cityhost.example/appconfig\"]},{\"api.account.syvero.com\":[\"http://taccount.provhost.example/toonuser\"]},{\"api.tsearch.syvero.com\":[\"http://search.cityhost.example/search\"]},{\"api.tcard.syvero.com\":[\"http://card.cityhost.example/tcard\"]},{\"api.tcard-storage.syvero.com\":[\"http://card.cityhost.example/card\"]},{\"api.tcard-dfs.syvero.com\":[\"http://card.cityhost.example/dfs\"]},{\"api.tmail.syvero.com\":[\"http://tmailc.cityhost.example\"]},{\"api.groupchat.syvero.com\":[\"http://tmail.cityhost.example\"]},{\"api.im.syvero.com\":[\"tmailc.cityhost.example:10001\"]},{\"api.tpush.syvero.com\":[\"172.17.11.146\"]},{\"api.expression.syvero.com\":[\"http://expression.cityhost.example\"]},{\"api.tmailcloud.syvero.com\":[\"http://convert.filehost.example\"]},{\"api.tpushregister.syvero.com\":[\"http://tmailc.cityhost.example\"]},{\"api.tmailvframe.syvero.com\":[\"http://convert.filehost.example/vframeByUrl\"]}],\"version\":0}";
            FileReaderWirter.writeToString(httpDnsLocalPath, dns);
        } else if(TextUtils.equals(MetaUtils.getStringMetaData(application.getApplicationContext(), "env"), "prod")){
            String dns = "{\"domain\":[{\"api.torg.syvero.com\":[\"http://org.cityhost.example/tproxy\"]},{\"api.headline.syvero.com\":[\"http://content.cityhost.example/headline\"]},{\"api.contentsupport.syvero.com\":[\"http://content.cityhost.example/support\"]},{\"api.group.syvero.com\":[\"http://content.cityhost.example/groupapi\"]},{\"api.report.syvero.com\":[\"http://content.cityhost.example/report\"]},{\"api.cmicloubback.syvero.com\":[\"http://cmi.cityhost.example/cloudback\"]},{\"api.audit.syvero.com\":[\"http://content.cityhost.example/audit\"]},{\"api.certification.syvero.com\":[\"http://uias.vendorhost.example\"]},{\"api.operating.syvero.com\":[\"http://content.cityhost.example/operating\"]},{\"api.ecard.syvero.com\":[\"https://ecard.capitalhost.example\"]},{\"api.homepage.syvero.com\":[\"http://custom.cityhost.example/homepage_dz\"]},{\"api.applib.syvero.com\":[\"http://develop.cityhost.example/applib\"]},{\"api.transportationh5.syvero.com\":[\"http://172.28.50.250:8081\"]},{\"api.certservice.syvero.com\":[\"https://syuias.govhost.example\"]},{\"api.transportation.syvero.com\":[\"http://172.28.50.250:8081\"]},{\"api.tnotice.syvero.com\":[\"http://noticeapp.cityhost.example\"]},{\"api.workbench.torg.syvero.com\":[\"http://org.cityhost.example/workbench\"]},{\"api.cmiconfig.syvero.com\":[\"http://cmi.cityhost.example/config\"]},{\"api.friend.syvero.com\":[\"http://contact.cityhost.example/friend\"]},{\"api.org-contacts-sync.syvero.com\":[\"https://contact.cityhost.example/org-contacts-sync\"]},{\"api.ocmconfig.syvero.com\":[\"http://opmp.cityhost.example/appconfig\"]},{\"api.account.syvero.com\":[\"http://taccount.provhost.example/toonuser\"]},{\"api.tsearch.syvero.com\":[\"http://search.cityhost.example/search\"]},{\"api.tcard.syvero.com\":[\"http://card.cityhost.example/tcard\"]},{\"api.tcard-storage.syvero.com\":[\"http://card.cityhost.example/card\"]},{\"api.tcard-dfs.syvero.com\":[\"http://card.cityhost.example/dfs\"]},{\"api.tmail.syvero.com\":[\"http://tmailc.cityhost.example\"]},{\"api.groupchat.syvero.com\":[\"http://tmail.cityhost.example\"]},{\"api.im.syvero.com\":[\"tmailc.cityhost.example:10001\"]},{\"api.tpush.syvero.com\":[\"172.17.11.146\"]},{\"api.expression.syvero.com\":[\"http://expression.cityhost.example\"]},{\"api.tmailcloud.syvero.com\":[\"http://convert.filehost.example\"]},{\"api.tpushregister.syvero.com\":[\"http://tmailc.cityhost.example\"]},{\"api.tmailvframe.syvero.com\":[\"http://convert.filehost.example/vframeByUrl\"]}],\"version\":0}";
            FileReaderWirter.writeToString(httpDnsLocalPath, dns);
        }
    }

    /**
     * 获取下一个可用IP
     *
     * @param key 域名key
     * @return 返回ip地址，若获取不可用则默认返回""
     */
    public static String nextIp(String key) {
        // Every lookup runs this check first. An empty cache is therefore reloaded on each call
        // until the load yields entries.
        checkCompletion();
        Domain domain = DNS_CACHE.get(key);
        // An unknown key gives "". A known key advances that Domain's round-robin cursor, so
        // repeated calls spread over its addresses.
        return domain == null ? "" : domain.next();
    }

    /**
     * 获取第一个可用IP
     *
     * @param key 域名key
     * @return 返回ip地址，若获取不可用则默认返回""
     */
    public static String firstIp(String key) {
        checkCompletion();
        Domain domain = DNS_CACHE.get(key);
        // Always index 0. It does not move the cursor that nextIp uses, so the two can be mixed.
        return domain == null ? "" : domain.first();
    }


    /**
     * 获取指定Key的ip列表
     *
     * @param key 域名key
     * @return ip列表
     */
    public static List<String> getIpList(String key) {
        checkCompletion();
        Domain domain = DNS_CACHE.get(key);
        // Unlike the two String lookups, an unknown key gives null here rather than "". The list
        // returned is the Domain's own list.
        return domain == null ? null : domain.getIpList();
    }

    public static Domain getDomainByKey(String key) {
        checkCompletion();
        // Gives null for an unknown key.
        return DNS_CACHE.get(key);
    }

    private static void checkCompletion() {
        // Only an empty cache triggers a load. Once it holds entries, later changes to the file
        // are not read by this path.
        if (DNS_CACHE.size() == 0) {
            DnsStore.tryGetHttpDns(DNS_CACHE, httpDnsLocalPath);
        }
    }
}
