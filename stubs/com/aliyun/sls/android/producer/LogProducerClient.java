// Stand-in for the Aliyun SLS Android producer's LogProducerClient: the log service cannot be
// reached from here, so each log is kept as one JSON line in the config's persistent file.
package com.aliyun.sls.android.producer;

import java.io.FileWriter;
import java.io.IOException;
import org.json.JSONObject;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        String line = new JSONObject(log.getContent()).toString();
        LogProducerResult result = LogProducerResult.LOG_PRODUCER_OK;
        if (config.persistent && config.persistentFilePath != null) {
            try (FileWriter writer = new FileWriter(config.persistentFilePath, true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
            }
        }
        if (callback != null) {
            callback.onCall(result.ordinal(), "", "", line.length(), line.length());
        }
        return result;
    }

    // The stand-in holds no native producer or sender thread, so there is nothing to free.
    public void destroyLogProducer() {
    }
}
