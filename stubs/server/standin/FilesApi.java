/*
 * Stand-in server (see StandInServer): file storage for uploads (the cloud storage stand-in and
 * portraits). POST upload?key=K with the raw bytes keeps them; GET files/K serves them.
 */
package standin;

import java.util.Collections;
import java.util.UUID;

public class FilesApi {

    public static void install(StandInServer server) {
        server.route("/upload", call -> {
            String key = call.query.getOrDefault("key", "");
            if (key.isEmpty()) key = UUID.randomUUID().toString();
            synchronized (server.store) {
                server.store.files.put(key, call.raw);
            }
            return Collections.singletonMap("key", key);
        });
        server.page("/files/", (path, query, type) -> {
            byte[] data;
            synchronized (server.store) {
                data = server.store.files.get(path);
            }
            if (data == null) throw new StandInServer.ApiException(404, "no file " + path);
            type[0] = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                    : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return data;
        });
    }

    /** Where an uploaded file is served. */
    public static String url(StandInServer server, String key) {
        return server.baseUrl + "files/" + key;
    }
}
