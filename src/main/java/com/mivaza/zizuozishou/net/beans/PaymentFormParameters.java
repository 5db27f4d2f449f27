package com.mivaza.zizuozishou.net.beans;

/**
 * 支付请求返回的下单参数，即在客户端向银行发支付请求的数据。<br>
 * 支付宝的对应关系为：<br>
 * <ul>
 *   <li> partner:请求者ID</li>
 *   <li> seller:亲看收款人邮箱</li>
 *   <li> privatKey:公钥模数</li>
 *   <li> tradeNo:订单id</li>
 *   <li> notifyURL:服务器通知url</li>
 * </ul>
 */
public class PaymentFormParameters extends ContentBean {
    
    public String partner;
    public String seller;
    public String privatKey;
    
    public String tradeNo;
    public String notifyURL;//返回下单结果的url
    public String retcode;//比如：ok 请求成功
    public String retmsg;//比如：创建订单成功
    
    /**
     * The Alipay fields above and the fields below share one bean; which of them are filled
     * depends on the response.
     */
    public String appid;
    public String noncestr;
    public String wxPackage;
    public String wxPartnerid;
    public String wxPrepayid;
    public String sign;
    public String timestamp;
}
