package com.telnonia.tmscustomer.jslib;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsMessageTest {

    @Test
    public void malformedListKeepsTheMessagesReadBeforeTheError() {
        // The 5 is not an object, so reading stops there; the message read before it is kept.
        List<JsMessage> read = JsMessage.parseList("[{\"responseId\":3,\"responseData\":\"ok\"}, 5]");

        assertEquals(1, read.size());
        assertEquals("3", read.get(0).getResponseId());
        assertEquals("ok", read.get(0).getResponseData());
    }
}
