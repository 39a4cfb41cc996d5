/*
 * Gives the 1060 correction reply its own type while reusing every 1020 order field unchanged.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 接口码为1060的冲正返回类：字段与1020订单查询相同，为冲正后的订单
 */
public class M1060Response extends M1020Response implements Serializable {


    private static final long serialVersionUID = 1L;
}
