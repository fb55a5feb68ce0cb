/*
 * Turns a URI, or scheme, nodeId, path, query and fragment values, into a Pdu that may carry a
 * packed MessageLite or Serializable payload, and passes it to a LinkDevice. One-way sends go
 * through device.fireMessage; acknowledged sends go through device.sendMsg, which reports a
 * delivery code through a callback. Most overloads build the Pdu on ioExecutor and then chain to
 * one of the two base methods, which run the device call on sendExecutor. Overloads without a
 * timeout pass 0, which arms no timer on the shared scheduler. Both base methods register their
 * futures with autoDispose on the inherited CompositeDisposable.
 */
package com.alnovia.link.msg;

import static com.alnovia.link.internal.LinkExecutors.ioExecutor;
import static com.alnovia.link.internal.LinkExecutors.sendExecutor;

import com.alnovia.link.log.LinkLog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alnovia.link.LinkDevice;
import com.alnovia.link.MessageClient;
import com.alnovia.link.internal.PduProtos.Pdu;
import com.alnovia.link.protocol.AnyUtils;
import com.alnovia.link.scheme.PduUtils;
import com.google.protobuf.MessageLite;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Builds a Pdu from a URI or from scheme, nodeId, path, query and fragment, optionally packs an
 * MessageLite or Serializable payload, and hands it to the LinkDevice. Every fireMessage overload ends in
 * fireMessage(Pdu) and every sendMessage overload ends in sendMessage(Pdu, long).
 */
public class DeviceMessageClient extends MessageClient {
    /**
     * Read each time a send runs, not when a Pdu is built, so assigning a new device also
     * redirects calls whose ioExecutor build stage is still in progress.
     */
    public LinkDevice device;
    /**
     * Static, so its eight threads are shared by every instance. It only runs the timeout tasks
     * from sendMessage(Pdu, long), and nothing cancels those tasks, so each one stays queued until
     * its delay ends even when the send finished earlier.
     */
    public final static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(8);
    /**
     * Created once per client from the context and passed with every Pdu to both
     * device.fireMessage and device.sendMsg.
     */
    public MsgHandle msgHandle;

    public DeviceMessageClient(Context context, LinkDevice device) {
        super(context);
        msgHandle = new MsgHandle(context);
        this.device = device;
    }

    /**
     * One-way hand-off that yields no delivery code. fireMessage(Pdu) calls it on a sendExecutor
     * thread; a direct call runs on the caller's thread.
     */
    public final void sendPdu(Pdu pdu){
        LinkLog.log("mLinkDevice.sendPdu(pdu);");
        device.fireMessage(msgHandle, pdu);
    }

    /**
     * Gives the same result as createPduBuilder. Every nodeId-based overload below calls it with
     * the scheme "mlink".
     */
    public static Pdu.Builder buildPdu(String scheme, String nodeId, String path, Map query, String fragment) {
        return createPduBuilder(scheme, nodeId, path, query, fragment);
    }

    /**
     * Returns an unbuilt builder so callers can still set the data field before build. Example:
     * (null, "", "/status", null, null) gives scheme mlink and path /status, with no nodeId, query
     * or fragment. A path of "status", or an empty one, throws before nodeId, query or fragment
     * are set.
     */
    public static Pdu.Builder createPduBuilder(String scheme, String nodeId, String path, Map query, String fragment) {
        Pdu.Builder pdu = Pdu.newBuilder();
        // A null or empty scheme falls back to "mlink", the same value that the nodeId overloads
        // pass explicitly.
        pdu.setScheme(TextUtils.isEmpty(scheme) ? "mlink" : scheme);
        // path 强校验，校验失败直接抛异常
        if (TextUtils.isEmpty(path) || path.startsWith("/") == false) {
            // Called directly, this throws at once. Inside the supplyAsync stages below, it
            // completes the returned future exceptionally instead, wrapped in a
            // CompletionException, and the device is never called.
            throw new UnsupportedOperationException("Path MUST starts with character '/' ");
        }

        pdu.setPath(path);
        // The null and empty checks matter because generated protobuf setters throw
        // NullPointerException on null. The same guards keep a null query map or fragment away
        // from the builder.
        if (!TextUtils.isEmpty(nodeId)) {
            pdu.setNodeId(nodeId);
        }

        // An empty map is skipped just like a null one, so no query entries are written in either
        // case.
        if (query != null && query.isEmpty() == false) {
            pdu.putAllQuery(query);
        }

        if (!TextUtils.isEmpty(fragment)) {
            pdu.setFragment(fragment);
        }

        return pdu;
    }

    /**
     * Completes with null as soon as sendPdu returns on sendExecutor. Success therefore means only
     * that the Pdu was handed to the device, not that it was delivered. An exception from the
     * device call completes this future exceptionally.
     */
    public CompletableFuture fireMessage(Pdu pdu) {
        LinkLog.log("fireMessage pdu");
        CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
            sendPdu(pdu);
        }, sendExecutor);
        // Only this inner future is added to the CompositeDisposable. The composed futures that
        // the Uri and nodeId overloads return are separate objects and are not registered.
        autoDispose(future);
        return future;
    }

    /**
     * Parses the URI into a builder on ioExecutor. If that fails, the returned future completes
     * exceptionally and fireMessage(Pdu) is skipped.
     */
    @Override
    public CompletableFuture fireMessage(Uri uri) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pduBuilder = PduUtils.uriToPduBuilder(uri);
                        return pduBuilder.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        // thenCompose flattens the inner future, so the caller's future completes
                        // only after sendPdu has returned.
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Like fireMessage(Uri), but AnyUtils.pack also runs on the ioExecutor thread and fills the
     * Pdu's data field.
     */
    @Override
    public CompletableFuture fireMessage(Uri uri, MessageLite msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pduBuilder = PduUtils.uriToPduBuilder(uri)
                                .setData(AnyUtils.pack(msg));
                        return pduBuilder.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Unlike the MessageLite version, URI parsing and packing run on the calling thread. Their
     * exceptions therefore reach the caller directly instead of through a future, and only sendPdu
     * runs on sendExecutor.
     */
    @Override
    public CompletableFuture fireMessage(Uri uri, Serializable msg) {
        Pdu.Builder pduBuilder = PduUtils.uriToPduBuilder(uri)
                .setData(AnyUtils.pack(msg));
        return fireMessage(pduBuilder.build());

    }

    /**
     * Uri.parse runs on the caller's thread; the build then continues on ioExecutor through the
     * Uri overload.
     */
    @Override
    public CompletableFuture fireMessage(String uri, MessageLite msg) {
        return fireMessage(Uri.parse(uri), msg);
    }

    /**
     * Goes through fireMessage(Uri, Serializable), so the whole Pdu build runs on the caller's
     * thread.
     */
    @Override
    public CompletableFuture fireMessage(String uri, Serializable msg) {
        return fireMessage(Uri.parse(uri), msg);
    }

    /**
     * Unlike every other builder stage in this class, this supplyAsync has no executor argument,
     * so the build runs on the common ForkJoinPool rather than ioExecutor. The scheme is fixed to
     * mlink, with no query, fragment or payload.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = buildPdu("mlink", nodeId, path, null, null);
                        return pdu.build();
                    }
                }).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Path validation runs inside the ioExecutor stage. For example, the path "ping" yields a
     * future that fails with a CompletionException wrapping UnsupportedOperationException.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path, MessageLite msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, null, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Same as the MessageLite version, except that AnyUtils.pack receives a Serializable.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path, Serializable msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, null, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Query entries are written only when the map is non-null and non-empty; no payload is set.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path, Map query) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Combines a query with a packed MessageLite payload; the scheme stays mlink and the fragment
     * is left unset.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path, Map query, MessageLite msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Serializable form of the query-and-payload overload, with the same defaults.
     */
    @Override
    public CompletableFuture fireMessage(String nodeId, String path, Map query, Serializable msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * One of the two fireMessage overloads that take a scheme; a null or empty scheme still
     * becomes mlink inside createPduBuilder.
     */
    @Override
    public CompletableFuture fireMessage(String scheme, String nodeId, String path, Map query, String fragment, MessageLite msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = createPduBuilder(scheme, nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Serializable twin of the overload above, with the same validation and defaults.
     */
    @Override
    public CompletableFuture fireMessage(String scheme, String nodeId, String path, Map query, String fragment, Serializable msg) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = createPduBuilder(scheme, nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return fireMessage(pdu);
                    }
                });
    }

    /**
     * Passing 0 means sendMessage(Pdu, long) arms no timer, so only the device callback can
     * complete the result.
     */
    @Override
    public CompletableFuture sendMessage(Uri uri, MessageLite msg) {
        return sendMessage(uri, msg, 0l);
    }

    /**
     * Builds the Pdu on ioExecutor, then chains to sendMessage(Pdu, long), so the caller sees the
     * delivery outcome. The timeout counts from when that method is reached after the build stage,
     * not from this call.
     */
    @Override
    public CompletableFuture sendMessage(Uri uri, MessageLite msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = PduUtils.uriToPduBuilder(uri);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero timeout, so no timer is armed.
     */
    @Override
    public CompletableFuture sendMessage(Uri uri, Serializable msg) {
        return sendMessage(uri, msg, 0l);
    }

    /**
     * Serializable version of the builder above; packing also runs on ioExecutor.
     */
    @Override
    public CompletableFuture sendMessage(Uri uri, Serializable msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = PduUtils.uriToPduBuilder(uri);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Uri.parse runs on the caller's thread; the rest follows the Uri overload with no timeout.
     */
    @Override
    public CompletableFuture sendMessage(String uri, MessageLite msg) {
        return sendMessage(Uri.parse(uri), msg);
    }

    /**
     * Only the parse happens here; the timeout passes through unchanged.
     */
    @Override
    public CompletableFuture sendMessage(String uri, MessageLite msg, long timeout) {
        return sendMessage(Uri.parse(uri), msg, timeout);
    }

    /**
     * String form of the Serializable overload, with no timeout.
     */
    @Override
    public CompletableFuture sendMessage(String uri, Serializable msg) {
        return sendMessage(Uri.parse(uri), msg);
    }

    /**
     * String form of the Serializable overload with an explicit timeout.
     */
    @Override
    public CompletableFuture sendMessage(String uri, Serializable msg, long timeout) {
        return sendMessage(Uri.parse(uri), msg, timeout);
    }

    /**
     * Sends an already built Pdu with no timeout. No builder stage runs, so the send is queued on
     * sendExecutor immediately.
     */
    @Override
    public CompletableFuture sendMessage(Pdu pdu) {
        return sendMessage(pdu, 0l);
    }

    /**
     * Delegates with timeout 0, so only the device callback can complete the result.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path) {
        return sendMessage(nodeId, path, 0l);
    }

    /**
     * Base of every sendMessage overload. The send runs on sendExecutor; the future completes with
     * the delivery code 0, exceptionally with any other code, and with a TimeoutException when a
     * timeout above 0 ms passes first.
     */
    @Override
    public CompletableFuture sendMessage(Pdu pdu, long timeout) {
        // Created directly rather than by supplyAsync because completion comes from whichever of
        // the device callback or the timer acts first.
        CompletableFuture<Integer> future = new CompletableFuture<>();
        // The send is queued on sendExecutor, so this method returns before the device is
        // contacted. The lambda receives the delivery code later.
        sendExecutor.execute(() -> device.sendMsg(msgHandle, pdu, code -> {
            // Any non-zero code fails the future. For example, code 3 produces an
            // IllegalStateException with the message "send failed, code=3".
            if (code == 0) {
                future.complete(code);
            } else {
                future.completeExceptionally(new IllegalStateException("send failed, code=" + code));
            }
        }));
        // A zero or negative timeout arms no timer, so a callback that never arrives leaves the
        // future pending. With timeout 500 and a callback at 200 ms carrying 0, the future
        // completes with 0, and the timer's completeExceptionally at 500 ms has no effect because
        // a CompletableFuture completes only once.
        if (timeout > 0) {
            scheduler.schedule(() -> future.completeExceptionally(new TimeoutException()), timeout, TimeUnit.MILLISECONDS);
        }
        // Registered whether or not a timer was armed. This is the future whose outcome the
        // builder overloads pass on through thenCompose.
        autoDispose(future);
        return future;
    }

    /**
     * Plain nodeId and path with no payload. Any timer starts only after the ioExecutor build
     * stage passes the Pdu on.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, null, null);
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });

    }

    /**
     * Zero-timeout form of the MessageLite overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, MessageLite msg) {
        return sendMessage(nodeId, path, msg,0l);
    }

    /**
     * A failure in path validation or AnyUtils.pack fails the returned future without calling the
     * device, so no timer is armed either.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, MessageLite msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, null, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the Serializable overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Serializable msg) {
        return sendMessage(nodeId, path, msg, 0l);
    }

    /**
     * Serializable twin of the overload above; validation and packing run on ioExecutor.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Serializable msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, null, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero timeout; this form sends query entries without a payload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query) {
        return sendMessage(nodeId, path, query, 0l);
    }

    /**
     * A null or empty query writes no entries, so the result then matches sendMessage(nodeId,
     * path, timeout).
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });

    }

    /**
     * Zero-timeout form of the query-and-MessageLite overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, MessageLite msg) {
        return sendMessage(nodeId, path, query, msg, 0l);
    }

    /**
     * Query entries and the packed payload are both set in the ioExecutor stage, before
     * sendMessage(Pdu, long) runs.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, MessageLite msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the query-and-Serializable overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, Serializable msg) {
        return sendMessage(nodeId, path, query, msg, 0l);
    }

    /**
     * Same flow as the MessageLite version, with a Serializable passed to AnyUtils.pack.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, Serializable msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, null);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Fragment form with zero timeout.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment) {
        return sendMessage(nodeId, path, query, fragment, 0l);
    }

    /**
     * A null or empty fragment is dropped by createPduBuilder, so passing "" builds the same Pdu
     * as the overload without a fragment.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, fragment);
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the fragment-and-MessageLite overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment, MessageLite msg) {
        return sendMessage(nodeId, path, query, fragment, msg, 0l);
    }

    /**
     * Full nodeId form with a MessageLite payload; the scheme is still fixed to mlink.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment, MessageLite msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the fragment-and-Serializable overload.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment, Serializable msg) {
        return sendMessage(nodeId, path, query, fragment, msg, 0l);
    }

    /**
     * Serializable twin of the overload above, with the same defaults.
     */
    @Override
    public CompletableFuture sendMessage(String nodeId, String path, Map query, String fragment, Serializable msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = DeviceMessageClient.buildPdu("mlink", nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout entry point to the scheme-taking overloads.
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment) {
        return sendMessage(scheme, nodeId, path, query, fragment, 0l);
    }

    /**
     * The scheme-taking sendMessage overloads call createPduBuilder directly; a null or empty
     * scheme gives mlink, as in the nodeId forms.
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = createPduBuilder(scheme, nodeId, path, query, fragment);
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the scheme-and-MessageLite overload.
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment, MessageLite msg) {
        return sendMessage(scheme, nodeId, path, query, fragment, msg, 0l);
    }

    /**
     * A bad path or a failing pack fails the returned future before the device is called.
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment, MessageLite msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = createPduBuilder(scheme, nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }

    /**
     * Zero-timeout form of the scheme-and-Serializable overload.
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment, Serializable msg) {
        return sendMessage(scheme, nodeId, path, query, fragment, msg, 0l);
    }

    /**
     * Serializable twin of the overload above; both build on ioExecutor and finish in
     * sendMessage(Pdu, long).
     */
    @Override
    public CompletableFuture sendMessage(String scheme, String nodeId, String path, Map query, String fragment, Serializable msg, long timeout) {
        return CompletableFuture.supplyAsync(new Supplier<Pdu>() {
                    @Override
                    public Pdu get() {
                        Pdu.Builder pdu = createPduBuilder(scheme, nodeId, path, query, fragment);
                        pdu.setData(AnyUtils.pack(msg));
                        return pdu.build();
                    }
                }, ioExecutor).thenCompose(new Function<Pdu, CompletionStage<Object>>() {
                    @Override
                    public CompletionStage apply(Pdu pdu) {
                        return sendMessage(pdu, timeout);
                    }
                });
    }
}
