/*
 * Factory that returns a new PresaleModule on each createModule call. It extends the raw base
 * type, so createModule returns DetailModule, while createPresaleModule gives callers the concrete
 * type.
 */
package com.calmebex.market.detail.actions.modules.presale;

import com.calmebex.market.detail.actions.modules.DetailModule;
import com.calmebex.market.detail.actions.modules.DetailModuleFactory;

/**
 * 预售模块工厂<BR>
 * 继承DetailModuleFactory，创建预售模块<BR>
 */
public class PresaleModuleFactory extends DetailModuleFactory {

    /**
     * 创建模块对象<BR>
     * 该方法供外面调用生产DetailModule的各个实现类的实例<BR>
     *
     * @return T 创建的Module对象
     */
    @Override
    public DetailModule createModule() {
        return createPresaleModule();
    }


    public PresaleModule createPresaleModule() {
        return new PresaleModule();
    }

}
