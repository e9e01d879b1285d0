/*
 * Connects to an MQTT broker for a chat between two users, subscribes to one shared topic, and
 * passes each incoming payload, decoded as UTF-8, to the given listener. The constructor connects
 * asynchronously. Only when that succeeds does it set up an offline buffer and subscribe.
 * connectComplete subscribes again after each automatic reconnect. publishMessage turns a Message
 * into JSON with Jackson and sends it on the same topic. close should be the last call.
 */
package app.util

import android.content.Context
import android.util.Log
import com.dorranix.currencypro.network.message.Message
import com.fasterxml.jackson.databind.ObjectMapper
import com.dorranix.currencypro.BiQuanApp
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttHelper(context: Context, userId: String, otherUserId: String, private val listener: IMqttMessageListener) {
    /**
     * Created in init; every other method uses it.
     */
    private var mqttAndroidClient: MqttAsyncClient;
    private val mapper: ObjectMapper = ObjectMapper()
    /**
     * Sorting the two ids gives both users the same topic: ids "b" and "a" in either order yield
     * "bq/im/a_b".
     */
    private var topic = "bq/im/" + listOf(userId, otherUserId).sorted().joinToString("_");

    interface IMqttMessageListener {
        fun onMessage(message: String)
    }

    init
    {
        Log.d(TAG, "topic: $topic");
        mqttAndroidClient = MqttAsyncClient(SERVER_URI, clientId(userId, otherUserId), MemoryPersistence())
        // Registered before connect, so connectComplete sees the first connection as well as each
        // reconnect.
        mqttAndroidClient.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverUri: String?) {
                if (reconnect) {
                    Log.d(TAG, "Reconnected to : " + serverUri);
                    // Re-subscribe after an automatic reconnect
                    subscribeToTopic();
                } else {
                    Log.d(TAG, "Connected to: " + serverUri);
                }
            }

            override fun connectionLost(cause: Throwable?) {
                Log.d(TAG, "The Connection was lost.");
            }

            override fun messageArrived(topic: String?, message: MqttMessage) {
                Log.d(TAG, "Incoming message: " + String(message.payload, Charsets.UTF_8));
                listener.onMessage(String(message.payload, Charsets.UTF_8))
            }

            override fun deliveryComplete(token: IMqttDeliveryToken) {
                Log.d(TAG, "delivering message: " + token.message);
            }

        })

        val mqttConnectOptions = MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        // With clean session off, the broker can keep this client id's subscription and its
        // pending QoS 2 messages across drops.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setUserName("YOUR_MQTT_USERNAME");
        mqttConnectOptions.setPassword("YOUR_MQTT_PASSWORD".toCharArray());

        try {
            mqttAndroidClient.connect(mqttConnectOptions, null, object: IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    // Keeps up to 1000 unsent messages in memory while offline. Once the buffer is
                    // full, a new publish is refused and the oldest are not dropped.
                    val disconnectedBufferOptions = DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(1000);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    subscribeToTopic();
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d(TAG, "Failed to connect to: " + SERVER_URI);
                    exception.printStackTrace()
                }

            });
        } catch (ex: MqttException) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after the first successful connect and after each reconnect. The listener passed to the
     * second subscribe forwards payloads to the helper's listener, while SubscribeCallback only
     * logs the outcome. An MqttException is logged here and never reaches the caller.
     */
    fun subscribeToTopic() {
        try {
            mqttAndroidClient.subscribe(topic, QOS, null, SubscribeCallback());

            mqttAndroidClient.subscribe(topic, QOS , object : org.eclipse.paho.client.mqttv3.IMqttMessageListener {
                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    println("Message: " + topic + " : " + String(message!!.payload, Charsets.UTF_8));
                    listener.onMessage(String(message!!.payload, Charsets.UTF_8))
                }

            });
        } catch (ex: MqttException) {
            System.err.println("Exception whilst subscribing");
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when publish did not throw and the client reports connected right after
     * it. A false result can still mean the message was buffered for later. The message is
     * retained, so the broker keeps it as the last one for new subscribers. A Jackson
     * serialisation error is not caught here and reaches the caller.
     */
    public fun publishMessage(msg:Message):Boolean {
        var result = false;
        try {
            var str = mapper.writeValueAsString(msg)
            var message: MqttMessage = MqttMessage();
            message.setPayload(str.toByteArray(Charsets.UTF_8));
            message.setRetained(true);
            message.setQos(QOS);
            mqttAndroidClient.publish(topic, message);
            result = true
            Log.d(TAG, "Message Published. " + str);
            if(!mqttAndroidClient.isConnected) {
                result = false
            }
        } catch (e: MqttException ) {
            System.err.println("Error Publishing: " + e.message);
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /** Disconnects and releases the client; the helper cannot be used afterwards. */
    fun close() {
        try {
            // Skips the disconnect when already offline, and waits at most 1000 ms for it, before
            // close releases the client.
            if (mqttAndroidClient.isConnected) mqttAndroidClient.disconnect().waitForCompletion(1000)
            mqttAndroidClient.close()
        } catch (ex: MqttException) {
            ex.printStackTrace()
        }
    }

    /**
     * One id per ordered pair: ("a","b") gives "a_b" and ("b","a") gives "b_a". So each side keeps
     * its own broker session across reconnects.
     */
    private fun clientId(userId: String, otherUserId:String):String {
        return userId + "_" + otherUserId;
    }

    /**
     * Only logs the subscribe result; a failure is not retried here.
     */
    class SubscribeCallback : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            Log.d(TAG, "Subscribed!");
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            Log.d(TAG, "Failed to subscribe");
        }
    }

    companion object {
        const val TAG = "MqttHelper";
        /**
         * QoS 2 asks for exactly-once delivery and is used for both subscribing and publishing.
         */
        const val QOS = 2;
        /**
         * The getter reads the URI from the app class on every access rather than storing it.
         */
        val SERVER_URI: String get() = BiQuanApp.getMqttUri()
    }
}
