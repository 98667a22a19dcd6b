package com.calmebex.market.detail.actions.modules;

/**
 * 商详页模块工厂虚基类<BR>
 * 抽象工厂的基类、将实例化逻辑全部放到子类中<BR>
 */
public abstract class DetailModuleFactory<T extends DetailModule> {

    /**
     * 创建模块对象<BR>
     * 该方法供外面调用生产DetailModule的各个实现类的实例<BR>
     *
     * @return T 创建的Module对象
     */
    public abstract T createModule();
}
