/*
 * Maps outgoing Siddhi events for a sink. init keeps the stream's attribute list, and each
 * mapAndSend either forwards the raw data array or builds a name-to-value map in attribute order
 * and publishes its Gson text, depending on the sink type that the SinkMapper base class holds.
 * The batch overload feeds each event to the single-event one, so both paths make the same choice.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.sink;

import com.elsaza.sse.scene.engine.sdk.utils.GsonUtil;

import io.siddhi.core.config.SiddhiAppContext;
import io.siddhi.core.event.Event;
import io.siddhi.core.stream.output.sink.SinkListener;
import io.siddhi.core.stream.output.sink.SinkMapper;
import io.siddhi.core.util.config.ConfigReader;
import io.siddhi.core.util.transport.OptionHolder;
import io.siddhi.core.util.transport.TemplateBuilder;
import io.siddhi.query.api.definition.Attribute;
import io.siddhi.query.api.definition.StreamDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sink mapper 'xj-json'. For the xj-cacheFile sink each event becomes one JSON object text of its
 * attributes by name, e.g. {"innerCache":{...},"level":80}, the form that JsonCacheSourceMapper
 * reads back; other sinks (xj-httpCall) get the event's values as they are, an Object[].
 */
public class JsonCacheSinkMapper extends SinkMapper {

    /**
     * Set once in init; its order matches the positions in each event's data array.
     */
    private List<Attribute> attributes;

    @Override
    public String[] getSupportedDynamicOptions() {
        // No dynamic options, so every publish uses the same static options.
        return new String[0];
    }

    @Override
    public void init(StreamDefinition streamDefinition, OptionHolder optionHolder,
                     Map<String, TemplateBuilder> payloadTemplateBuilderMap, ConfigReader configReader,
                     SiddhiAppContext siddhiAppContext) {
        attributes = streamDefinition.getAttributeList();
    }

    @Override
    public Class[] getOutputEventClasses() {
        // String for the JSON path, Object[] for the pass-through path.
        return new Class[]{String.class, Object[].class};
    }

    @Override
    public void mapAndSend(Event[] events, OptionHolder optionHolder,
                           Map<String, TemplateBuilder> payloadTemplateBuilderMap, SinkListener sinkListener) {
        for (Event event : events) {
            mapAndSend(event, optionHolder, payloadTemplateBuilderMap, sinkListener);
        }
    }

    @Override
    public void mapAndSend(Event event, OptionHolder optionHolder,
                           Map<String, TemplateBuilder> payloadTemplateBuilderMap, SinkListener sinkListener) {
        if (!"xj-cacheFile".equals(sinkType)) {
            sinkListener.publish(event.getData());
            return;
        }
        // LinkedHashMap keeps the keys of the JSON text in attribute order.
        Map<String, Object> json = new LinkedHashMap<>();
        Object[] data = event.getData();
        // Stops at the shorter of the two lengths, so a mismatch does not throw: three attributes
        // with two values give a two-key object without the third name.
        for (int i = 0; i < attributes.size() && i < data.length; i++) {
            json.put(attributes.get(i).getName(), data[i]);
        }
        sinkListener.publish(GsonUtil.toJson(json));
    }
}
