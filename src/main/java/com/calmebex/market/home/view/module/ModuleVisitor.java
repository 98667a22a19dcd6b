/*
 * Lets a module handle header and body sections through separate callbacks.
 */
package com.calmebex.market.home.view.module;

/**
 * 结构解析器。
 */
public interface ModuleVisitor {
    void visitHeader(FourInOneModule.Section.HeaderSection data);
    void visitBody(FourInOneModule.Section.BodySection data);
}
