// Stand-in for HMS Core on the device: checks a pay result's signature against the merchant's key.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil
{
	/** SHA256withRSA over the result's non-empty fields, sorted name=value joined by &, sign left out. */
	public static boolean checkSign(PayResultInfo info, String publicKey)
	{
		try
		{
			Map<String, String> fields = new TreeMap<>();
			fields.put("returnCode", info.returnCode);
			fields.put("userName", info.userName);
			fields.put("orderID", info.orderID);
			fields.put("amount", info.amount);
			fields.put("errMsg", info.errMsg);
			fields.put("time", info.time);
			fields.put("requestId", info.requestId);
			StringBuilder content = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet())
			{
				if (field.getValue() != null && !field.getValue().isEmpty())
					content.append(content.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
			}
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
			signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getDecoder().decode(info.sign));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
