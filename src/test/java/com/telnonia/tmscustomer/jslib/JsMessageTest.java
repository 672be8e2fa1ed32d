package com.telnonia.tmscustomer.jslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsMessageTest {

    @Test
    public void messageSurvivesTheRoundTripAndUnsetKeysStayNull() {
        JsMessage sent = new JsMessage();
        sent.setHandlerName("pay");
        sent.setCallbackId("cb_1");
        sent.setData("{\"order_id\":7}");

        List<JsMessage> read = JsMessage.parseList("[" + sent.toJson() + "]");

        assertEquals(1, read.size());
        assertEquals("pay", read.get(0).getHandlerName());
        assertEquals("cb_1", read.get(0).getCallbackId());
        assertEquals("{\"order_id\":7}", read.get(0).getData());
        assertNull(read.get(0).getResponseId());
    }

    @Test
    public void malformedListKeepsTheMessagesReadBeforeTheError() {
        List<JsMessage> read = JsMessage.parseList("[{\"responseId\":3,\"responseData\":\"ok\"}, 5]");

        assertEquals(1, read.size());
        assertEquals("3", read.get(0).getResponseId());
        assertEquals("ok", read.get(0).getResponseData());
    }
}
