package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.Locale;

/**
 * The shop server stand-in's side of paying an order: what the Alipay and WeChat SDKs are handed
 * (their stand-ins in the app never pay). payment/alipay/getSignInfo answers the order's trade
 * request signed with SHA1withRSA under a key made at the start; payment/weixin/getPrepayInfo
 * answers a prepay signed with MD5. Both answer {code "0", result}; an order with nothing to pay
 * gets a result without a sign, whose subject (err_code_des) says why. No gateway calls back
 * here, so an order stays as the app's own calls leave it.
 */
class Payments {

    private static final String PARTNER = "shop-stand-in", WEIXIN_KEY = "shop-stand-in-key";
    private static KeyPair keys;

    static void register(ShopServer s) {
        final State st = s.state();
        s.route("payment/alipay/getSignInfo.htm", q -> alipay(st, q));
        s.route("payment/weixin/getPrepayInfo.htm", q -> weixin(st, q));
    }

    /**
     * What is to pay now for the order: the deposit of an unpaid presale, the rest and the freight
     * of a presale whose deposit is paid, the amount and the freight of any other unpaid order;
     * null when nothing is.
     */
    private static String due(JSONObject o) {
        JSONObject order = o.getJSONObject("order"), preSell = o.getJSONObject("orderPreSellInfo");
        if (!Orders.UNDER.equals(order.getString("ordersEstate")))
            return null;
        double due;
        if (order.getIntValue("ordersPay") == 0)
            due = preSell != null ? preSell.getDoubleValue("earnest") : order.getDoubleValue("amount") + order.getDoubleValue("logisticsCosts");
        else if (order.getIntValue("ordersPay") == 5 && preSell != null)
            due = preSell.getDoubleValue("retainage") + order.getDoubleValue("logisticsCosts");
        else
            return null;
        return String.format(Locale.ROOT, "%.2f", due);
    }

    private static Object alipay(State st, Request q) throws ShopServer.Fail {
        JSONObject o = Orders.find(st, "ordersId", q.need("orderId"));
        String due = due(o);
        JSONObject result = new JSONObject(true);
        if (due == null) {
            result.put("subject", "订单无需支付");
            return answer(result);
        }
        String cid = o.getJSONObject("order").getString("ordersCid");
        String request = "partner=\"" + PARTNER + "\"&seller_id=\"" + PARTNER + "\"&out_trade_no=\"" + cid
                + "\"&subject=\"MeCo\"&body=\"订单号：" + cid + "\"&total_fee=\"" + due
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"60m\"";
        result.put("partner", PARTNER);
        result.put("seller_id", PARTNER);
        result.put("out_trade_no", cid);
        result.put("subject", "MeCo");
        result.put("total_fee", due);
        result.put("clientRequestParam", request);
        result.put("sign", rsaSign(request));
        result.put("sign_type", "RSA");
        return answer(result);
    }

    private static Object weixin(State st, Request q) throws ShopServer.Fail {
        JSONObject o = Orders.find(st, "ordersId", q.need("orderId"));
        String due = due(o);
        JSONObject result = new JSONObject(true);
        if (due == null) {
            result.put("err_code_des", "订单无需支付");
            return answer(result);
        }
        long fen = Math.round(Double.parseDouble(due) * 100);
        String prepay = "out_trade_no=" + o.getJSONObject("order").getString("ordersCid") + "&total_fee=" + fen;
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((prepay + "&key=" + WEIXIN_KEY).getBytes(StandardCharsets.UTF_8)))
                sign.append(String.format("%02X", b));
            result.put("sign", sign.toString());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return answer(result);
    }

    private static JSONObject answer(JSONObject result) {
        JSONObject obj = Members.with("code", "0");
        obj.put("result", result);
        return obj;
    }

    private static synchronized String rsaSign(String content) {
        try {
            if (keys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
