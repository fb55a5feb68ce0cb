package com.elsaza.sse.scene.engine.sdk.extensions.source;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.elsaza.sse.scene.engine.sdk.utils.GsonUtil;
import com.google.common.collect.Maps;

import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.event.Event;
import io.siddhi.core.stream.input.source.AttributeMapping;
import io.siddhi.core.stream.input.source.InputEventHandler;
import io.siddhi.core.stream.input.source.SourceMapper;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.query.api.definition.Attribute;
import io.siddhi.query.api.definition.StreamDefinition;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Source mapper 'xj-json' of the xj-cacheFile source. It takes the source's {forwarded value,
 * file bytes} pair: the bytes (or, when only a forwarded value came, the file.uri cache read
 * now) are the JSON object that JsonCacheSinkMapper wrote, and fill the attributes by name. A
 * forwarded value goes to the first attribute when that is an object; attributes the cache does
 * not hold (or an unreadable cache) take the source's error.default value.
 */
public class JsonCacheSourceMapper extends SourceMapper {

    private List<Attribute> attributes;
    private AppHolder appHolder;

    @Override
    public void init(StreamDefinition streamDefinition, OptionHolder optionHolder,
                     List<AttributeMapping> attributeMappingList, ConfigReader configReader,
                     SiddhiAppContext siddhiAppContext) {
        attributes = streamDefinition.getAttributeList();
        appHolder = (AppHolder) siddhiAppContext.getAttributes().get("appHolder");
    }

    @Override
    public Class[] getSupportedInputEventClasses() {
        return new Class[]{String.class, byte[].class, Object[].class};
    }

    @Override
    protected boolean allowNullInTransportProperties() {
        return true;
    }

    @Override
    protected void mapAndProcess(Object eventObject, InputEventHandler inputEventHandler) throws InterruptedException {
        Object[] objs = eventObject instanceof Object[] ? (Object[]) eventObject
                : new Object[]{null, eventObject instanceof byte[] ? eventObject
                : eventObject.toString().getBytes(StandardCharsets.UTF_8)};
        String errorDefault = sourceOptionHolder.validateAndGetStaticValue("error.default", null);
        Map<?, ?> cache = null;
        try {
            byte[] bytes = (byte[]) objs[1];
            if (bytes == null) {
                Map<String, String> params = Maps.newHashMap();
                params.put("device_id", appHolder.getDeviceId());
                bytes = appHolder.FILE.readBytes(sourceOptionHolder.validateAndGetStaticValue("file.uri"), params);
            }
            cache = GsonUtil.fromJson(new String(bytes, StandardCharsets.UTF_8).trim(), Map.class);
        } catch (Exception e) {
            appHolder.LOG.error("JsonCacheSourceMapper read cache failed: ", e);
        }
        Object[] data = new Object[attributes.size()];
        for (int i = 0; i < data.length; i++) {
            Attribute attribute = attributes.get(i);
            if (i == 0 && objs[0] != null && attribute.getType() == Attribute.Type.OBJECT) {
                data[i] = objs[0];
            } else if (cache != null && cache.containsKey(attribute.getName())) {
                data[i] = convert(cache.get(attribute.getName()), attribute.getType());
            } else {
                data[i] = convert(errorDefault, attribute.getType());
            }
        }
        inputEventHandler.sendEvent(new Event(System.currentTimeMillis(), data));
    }

    /**
     * Gson reads numbers as doubles and nested objects as maps; this gives each the attribute's
     * type, or null where it does not convert.
     */
    private static Object convert(Object value, Attribute.Type type) {
        if (value == null || type == Attribute.Type.OBJECT) {
            return value;
        }
        String text = value instanceof String ? (String) value : GsonUtil.toJson(value);
        try {
            switch (type) {
                case STRING:
                    return text;
                case BOOL:
                    return value instanceof Boolean ? value : Boolean.parseBoolean(text);
                case INT:
                    return (int) Double.parseDouble(text);
                case LONG:
                    return (long) Double.parseDouble(text);
                case FLOAT:
                    return Float.parseFloat(text);
                default:
                    return Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
