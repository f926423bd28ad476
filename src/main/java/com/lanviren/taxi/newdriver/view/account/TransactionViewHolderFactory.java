package com.lanviren.taxi.newdriver.view.account;

import fl.l_2;
import fl.p_2;

import gl.f_2;

import transaction.DriverTransactionHistoryView;

// Function reference to DriverTransactionHistoryActivity#createTransactionViewHolder.
public final class TransactionViewHolderFactory extends f_2 implements p_2 {

    /**
     * c casts the stored receiver back to DriverTransactionHistoryActivity, so only an instance of
     * that class may be passed here.
     */
    public TransactionViewHolderFactory(Object receiver) {
        super(receiver, DriverTransactionHistoryActivity.class, "createTransactionViewHolder", "createTransactionViewHolder(Lcom/lanviren/taxi/newdriver/controller/transaction/DriverTransactionHistoryView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
    }

    /**
     * Both arguments are cast without checks, so arguments of any other type fail with
     * ClassCastException.
     */
    @Override
    public final Object c(Object typeArgument, Object inflaterArgument) {
        DriverTransactionHistoryView.ViewType viewType = (DriverTransactionHistoryView.ViewType) typeArgument;
        l_2 inflater = (l_2) inflaterArgument;
        return ((DriverTransactionHistoryActivity) this.q).createTransactionViewHolder(viewType, inflater);
    }
}
