/*
 * Declares an abstract messaging contract that a subclass implements, bound to an Android Context
 * through AutoDisposeBase. A destination is given as a Uri, a bare path, or a target plus path,
 * optionally with a String map, a channel and an extra String, and a payload is either a
 * MessageLite or a Serializable. fireMessage hands back a future to wait on, while sendMessage
 * hands back a future the subclass completes with a reply. No state or call order is defined here,
 * and overloads are chosen purely by argument types, which matters wherever a String meets
 * Serializable.
 */
package com.alnovia.link;

import android.content.Context;
import android.net.Uri;

import com.alnovia.link.internal.PduProtos;
import com.alnovia.link.msg.AutoDisposeBase;
import com.google.protobuf.MessageLite;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * fireMessage futures carry no value. sendMessage lets the caller choose the reply type U, and the
 * compiler does not check it. A wrong U shows up as a ClassCastException only when the completed
 * value is used as U. Each payload comes in two forms, a protobuf MessageLite message or a Serializable
 * object. Each call exists with and without a timeout argument.
 */
public abstract class MessageClient extends AutoDisposeBase {

   /**
    * The Context goes straight to AutoDisposeBase; nothing else is set up here.
    */
   public MessageClient(Context context) {
      super(context);
   }

   /**
    * For every overload, a bare null as the payload, as in fireMessage(uri, null), does not
    * compile. MessageLite and Serializable are unrelated types and neither overload is more
    * specific, so cast the null to one of them.
    */
   public abstract CompletableFuture<Void> fireMessage(Uri uri);

   public abstract CompletableFuture<Void> fireMessage(Uri uri, MessageLite message);

   public abstract CompletableFuture<Void> fireMessage(Uri uri, Serializable payload);

   public abstract CompletableFuture<Void> fireMessage(String path, MessageLite message);

   public abstract CompletableFuture<Void> fireMessage(String path, Serializable payload);

   /**
    * String is Serializable, so fireMessage("a", "b") picks this target-and-path form over
    * fireMessage(String path, Serializable payload). To send a String payload to a path, cast it
    * to Serializable.
    */
   public abstract CompletableFuture<Void> fireMessage(String target, String path);

   public abstract CompletableFuture<Void> fireMessage(String target, String path, MessageLite message);

   public abstract CompletableFuture<Void> fireMessage(String target, String path, Serializable payload);

   /**
    * Among the fireMessage forms, only these two take a channel and an extra string. The channel
    * sits between target and path, and all three are String, so a swapped argument still compiles.
    */
   public abstract CompletableFuture<Void> fireMessage(String target, String channel, String path, Map<String, String> map,
                                                       String extra, MessageLite message);

   public abstract CompletableFuture<Void> fireMessage(String target, String channel, String path, Map<String, String> map,
                                                       String extra, Serializable payload);

   public abstract CompletableFuture<Void> fireMessage(String target, String path, Map<String, String> map);

   public abstract CompletableFuture<Void> fireMessage(String target, String path, Map<String, String> map, MessageLite message);

   public abstract CompletableFuture<Void> fireMessage(String target, String path, Map<String, String> map,
                                                       Serializable payload);

   /**
    * U comes from the assignment target, as in CompletableFuture<Foo> f = client.sendMessage(uri,
    * msg), or is given explicitly as client.<Foo>sendMessage(uri, msg). With neither, as in a
    * chained call, it is inferred as Object.
    */
   public abstract <U> CompletableFuture<U> sendMessage(Uri uri, MessageLite message);

   /**
    * Each timed form mirrors the untimed one with a trailing long timeout. Its unit and its effect
    * on the future are left to the subclass.
    */
   public abstract <U> CompletableFuture<U> sendMessage(Uri uri, MessageLite message, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(Uri uri, Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(Uri uri, Serializable payload, long timeout);

   /**
    * The only sendMessage form with no separate destination or payload argument; it takes an
    * already built PduProtos.Pdu.
    */
   public abstract <U> CompletableFuture<U> sendMessage(PduProtos.Pdu pdu);

   public abstract <U> CompletableFuture<U> sendMessage(PduProtos.Pdu pdu, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String path, MessageLite message);

   public abstract <U> CompletableFuture<U> sendMessage(String path, MessageLite message, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String path, Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(String path, Serializable payload, long timeout);

   /**
    * The same String rule as fireMessage applies: sendMessage("a", "b") picks this target-and-path
    * form, not sendMessage(String path, Serializable payload). Likewise, two Strings plus a long
    * pick the timed target-and-path form below.
    */
   public abstract <U> CompletableFuture<U> sendMessage(String target, String path);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, MessageLite message);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, MessageLite message, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Serializable payload, long timeout);

   /**
    * With a channel and an extra but no payload, only sendMessage has a form; fireMessage needs a
    * MessageLite or a Serializable alongside the channel and extra.
    */
   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra, MessageLite message);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra, MessageLite message, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra, Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String channel, String path, Map<String, String> map,
                                                        String extra, Serializable payload, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, MessageLite message);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, MessageLite message,
                                                        long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map,
                                                        Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map,
                                                        Serializable payload, long timeout);

   /**
    * A String in fourth place picks this extra form over the Serializable-payload form above,
    * since String is more specific than Serializable. Cast to Serializable to send a String as the
    * payload.
    */
   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra,
                                                        long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra,
                                                        MessageLite message);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra,
                                                        MessageLite message, long timeout);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra,
                                                        Serializable payload);

   public abstract <U> CompletableFuture<U> sendMessage(String target, String path, Map<String, String> map, String extra,
                                                        Serializable payload, long timeout);
}
