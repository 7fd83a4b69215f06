/*
 * Stand-in for the platform's backup service, the "password cloud" (host key
 * api.cmicloubback.syvero.com) that com.valsalin.tbackup calls. Each signed-in user (headers
 * header-user-id and header-user-token; "0" means none) keeps in memory: the backup mode, the
 * backup archive of each file type with its upload time, and the IPC user-data lists. The
 * archives stay as uploaded (encrypted with the user's password when one was given); a batch
 * upload is one plain zip holding the per-type archives named in fileInfos, which the service
 * takes apart. Each stored archive is downloaded from its own link, /user/downloadBackFile?key=.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BackupEndpoints {

    private static final String HOST = "/api.cmicloubback.syvero.com";
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> DOWNLOADS = new ConcurrentHashMap<>();
    private static long lastUploadTime = 0;

    /** One stored archive of a file type. */
    private static final class Backup {
        String fileName;
        long uploadTime;
        int clientType;
        String key;
    }

    private static final class Account {
        int backModel = -1;
        final Map<Integer, Backup> files = new TreeMap<>();
        final Map<Integer, JsonObject> userData = new TreeMap<>();
    }

    static {
        StubServer.register(HOST + "/user/saveUserModel", request -> {
            Account account = account(request);
            synchronized (account) {
                account.backModel = request.json().get("backModel").getAsInt();
            }
            return null;
        });
        StubServer.register(HOST + "/user/delBackFile", request -> {
            Account account = account(request);
            JsonObject body = request.json();
            synchronized (account) {
                if (body.has("delBackFile") && body.get("delBackFile").getAsInt() == 1) {
                    if (body.has("fileTypes") && body.get("fileTypes").isJsonArray()) {
                        for (JsonElement type : body.getAsJsonArray("fileTypes")) {
                            remove(account, type.getAsInt());
                        }
                    } else {
                        for (Integer type : account.files.keySet().toArray(new Integer[0])) {
                            remove(account, type);
                        }
                    }
                }
                if (body.has("delUserData") && body.get("delUserData").getAsInt() == 1) {
                    account.userData.clear();
                }
            }
            return null;
        });
        StubServer.register(HOST + "/user/uploadFile", request -> {
            Account account = account(request);
            int type = Integer.parseInt(request.query.get("fileType"));
            byte[] archive = filePart(request);
            JsonObject data = new JsonObject();
            synchronized (account) {
                long time = nextUploadTime();
                store(account, type, request.query.get("fileName"), archive, time,
                        Integer.parseInt(request.query.getOrDefault("clientType", "0")));
                data.addProperty("uploadTime", time);
            }
            return data;
        });
        StubServer.register(HOST + "/user/batchUploadFile", request -> {
            Account account = account(request);
            JsonArray fileInfos = StubServer.GSON.fromJson(request.query.get("fileInfos"), JsonArray.class);
            Map<String, byte[]> entries = unzip(filePart(request));
            int clientType = Integer.parseInt(request.query.getOrDefault("clientType", "0"));
            JsonObject data = new JsonObject();
            synchronized (account) {
                long time = nextUploadTime();
                for (JsonElement info : fileInfos) {
                    String name = info.getAsJsonObject().get("fileName").getAsString();
                    byte[] archive = entries.get(name);
                    if (archive == null) {
                        throw new StubServer.Fail(-1, "备份文件缺少 " + name);
                    }
                    store(account, info.getAsJsonObject().get("fileType").getAsInt(), name, archive, time, clientType);
                }
                if (request.query.containsKey("backModel")) {
                    account.backModel = Integer.parseInt(request.query.get("backModel"));
                }
                data.addProperty("uploadTime", time);
            }
            return data;
        });
        StubServer.register(HOST + "/user/getBackFile", request -> {
            Account account = account(request);
            long version = Long.parseLong(request.query.getOrDefault("version", "0"));
            String fileType = request.query.get("fileType");
            JsonArray list = new JsonArray();
            synchronized (account) {
                for (Map.Entry<Integer, Backup> e : account.files.entrySet()) {
                    Backup backup = e.getValue();
                    if ((fileType == null || fileType.equals(String.valueOf(e.getKey())))
                            && backup.uploadTime > version) {
                        JsonObject item = new JsonObject();
                        item.addProperty("fileName", backup.fileName);
                        item.addProperty("fileContent", StubServer.url(HOST + "/user/downloadBackFile?key=" + backup.key));
                        item.addProperty("uploadTime", backup.uploadTime);
                        item.addProperty("clientType", backup.clientType);
                        item.addProperty("fileType", e.getKey());
                        list.add(item);
                    }
                }
            }
            if (list.size() == 0) {
                throw new StubServer.Fail(-1006, "没有备份文件");
            }
            return list;
        });
        StubServer.registerFile(HOST + "/user/downloadBackFile", request -> {
            byte[] archive = DOWNLOADS.get(request.query.getOrDefault("key", ""));
            if (archive == null) {
                throw new StubServer.Fail(-1006, "没有备份文件");
            }
            return archive;
        });
        StubServer.register(HOST + "/user/uploadUserData", request -> {
            Account account = account(request);
            synchronized (account) {
                for (JsonElement item : request.json().getAsJsonArray("userDataList")) {
                    JsonObject entry = item.getAsJsonObject();
                    account.userData.put(entry.get("fileType").getAsInt(), entry);
                }
            }
            return null;
        });
        StubServer.register(HOST + "/user/getUserData", request -> {
            Account account = account(request);
            JsonObject entry;
            synchronized (account) {
                entry = account.userData.get(Integer.parseInt(request.query.get("fileType")));
            }
            if (entry == null) {
                throw new StubServer.Fail(-1007, "没有用户数据");
            }
            return entry;
        });
    }

    private BackupEndpoints() {
    }

    private static Account account(StubServer.Request request) throws StubServer.Fail {
        String userId = request.headers.getOrDefault("header-user-id", "0");
        String token = request.headers.getOrDefault("header-user-token", "0");
        if ("0".equals(userId) || "0".equals(token)) {
            throw new StubServer.Fail(-90000, "鉴权失败");
        }
        return ACCOUNTS.computeIfAbsent(userId, id -> new Account());
    }

    /** Upload times only grow, so a later backup always reads as newer. */
    private static synchronized long nextUploadTime() {
        lastUploadTime = Math.max(System.currentTimeMillis(), lastUploadTime + 1);
        return lastUploadTime;
    }

    private static void store(Account account, int type, String fileName, byte[] archive, long time, int clientType) {
        remove(account, type);
        Backup backup = new Backup();
        backup.fileName = fileName;
        backup.uploadTime = time;
        backup.clientType = clientType;
        backup.key = UUID.randomUUID().toString();
        DOWNLOADS.put(backup.key, archive);
        account.files.put(type, backup);
    }

    private static void remove(Account account, int type) {
        Backup old = account.files.remove(type);
        if (old != null) {
            DOWNLOADS.remove(old.key);
        }
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    static byte[] filePart(StubServer.Request request) throws StubServer.Fail {
        String contentType = request.headers.getOrDefault("content-type", "");
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new StubServer.Fail(-1, "没有上传文件");
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int end = start < 0 ? -1 : indexOf(body, delimiter, start + 4);
        if (end < 0) {
            throw new StubServer.Fail(-1, "没有上传文件");
        }
        byte[] part = new byte[end - start - 4];
        System.arraycopy(body, start + 4, part, 0, part.length);
        return part;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, byte[]> unzip(byte[] zip) throws java.io.IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                String name = entry.getName();
                entries.put(name.substring(name.lastIndexOf('/') + 1), out.toByteArray());
            }
        }
        return entries;
    }
}
