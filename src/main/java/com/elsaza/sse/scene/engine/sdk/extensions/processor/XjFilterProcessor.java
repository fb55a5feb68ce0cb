/*
 * Stands in for a Siddhi FilterProcessor so that a callback decides whether filtered events go on.
 * The constructor takes the wrapped filter's successor and reads its private condition executor by
 * reflection. process removes events whose condition is null or false, reports to FilterResult
 * whether any remained, and forwards the remaining chunk only if the callback returns true.
 */
package com.elsaza.sse.scene.engine.sdk.extensions.processor;

import com.elsaza.sse.scene.engine.sdk.AppHolder;

import io.siddhi.core.event.ComplexEvent;
import io.siddhi.core.event.ComplexEventChunk;
import io.siddhi.core.executor.ExpressionExecutor;
import io.siddhi.core.query.processor.Processor;
import io.siddhi.core.query.processor.filter.FilterProcessor;

import java.lang.reflect.Field;
import java.util.List;

class XjFilterProcessor implements Processor {

    protected Processor next;
    private ExpressionExecutor conditionExecutor;
    private FilterResult filterResult;
    private AppHolder appHolder;

    @Override
    public void process(ComplexEventChunk complexEventChunk) {
        complexEventChunk.reset();
        while (complexEventChunk.hasNext()) {
            ComplexEvent complexEvent = complexEventChunk.next();
            Object conditionResult = conditionExecutor.execute(complexEvent);
            // A null condition result counts as false. For example, of three events where only the
            // second evaluates true, the first and third are removed.
            if (conditionResult == null || (Boolean) conditionResult == false) {
                complexEventChunk.remove();
            }
        }

        // The callback always runs once per chunk. An empty chunk reports false and is never
        // forwarded, whatever the callback returns.
        if (complexEventChunk.getFirst() != null) {
            boolean ret = filterResult.onResult(conditionExecutor, true);
            if (ret)
                next.process(complexEventChunk);
        } else {
            filterResult.onResult(conditionExecutor, false);
        }
    }

    @Override
    public void process(List<ComplexEventChunk> list) {
        // Merges every chunk into one, so the callback runs once for the whole list rather than
        // once per chunk.
        ComplexEventChunk<ComplexEvent> complexEventChunk = new ComplexEventChunk<ComplexEvent>();
        for (ComplexEventChunk complexEvent : list) {
            complexEventChunk.addAll(complexEvent);
        }
        process(complexEventChunk);
    }

    public XjFilterProcessor(FilterProcessor processor, FilterResult filterResult, AppHolder appHolder) {
        try {
            // The wrapped filter itself is skipped; events go straight to its successor.
            next = processor.getNextProcessor();
            this.filterResult = filterResult;
            this.appHolder = appHolder;

            // FilterProcessor 不公开 conditionExecutor, 通过反射读取
            Field executorField = FilterProcessor.class.getDeclaredField("conditionExecutor");
            executorField.setAccessible(true);
            this.conditionExecutor = (ExpressionExecutor) executorField.get(processor);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            appHolder.LOG.error("XjFilterProcessor handle error", e);
        }
    }

    @Override
    public Processor getNextProcessor() {
        return next;
    }

    @Override
    public void setNextProcessor(Processor processor) {
        next = processor;
    }

    @Override
    public void setToLast(Processor processor) {
        // Walks the chain until it finds a processor with no successor, then appends there.
        if (next == null) {
            next = processor;
        } else {
            next.setToLast(processor);
        }
    }

    // 通过conditionExecutor 可以拿到匹配结果

    public interface FilterResult {
        /**
         * Receives the condition executor and whether any event passed. The return value decides
         * forwarding only when ret is true.
         */
        boolean onResult(ExpressionExecutor conditionExecutor, boolean ret);
    }
}
