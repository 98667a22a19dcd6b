package com.calmebex.market.order.adapter.exceptiongoods.row;

public class ExceptionPackageRow {
}
