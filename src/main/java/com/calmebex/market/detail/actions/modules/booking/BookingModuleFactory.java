/*
 * Factory that returns a new BookingModule on each createModule call. It extends the raw base
 * type, so createModule returns DetailModule, while createBookingModule gives callers the concrete
 * type.
 */
package com.calmebex.market.detail.actions.modules.booking;

import com.calmebex.market.detail.actions.modules.DetailModule;
import com.calmebex.market.detail.actions.modules.DetailModuleFactory;

/**
 * 预约模块工厂<BR>
 * 继承DetailModuleFactory，创建预约模块<BR>
 */
public class BookingModuleFactory extends DetailModuleFactory {

    /**
     * 创建模块对象<BR>
     * 该方法供外面调用生产DetailModule的各个实现类的实例<BR>
     *
     * @return T 创建的Module对象
     */
    @Override
    public DetailModule createModule() {
        return createBookingModule();
    }


    public BookingModule createBookingModule() {
        return new BookingModule();
    }

}
