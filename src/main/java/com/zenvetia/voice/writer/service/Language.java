/*
 * Lists 54 language constants used for a request's source and target text; inserting or reordering
 * entries shifts every later ordinal.
 */
package com.zenvetia.voice.writer.service;

public enum Language {
    zh_tw,zh_cn,zh_hk,zh_cat,ja,ko,th,vi,id,ms,hi,ar,tr,iw,
    en,en_ca,en_gb,en_ie,en_au,en_nz,en_sg,en_ph,en_id,en_in,en_sa,en_ae,en_za,
    fr,fr_ch,fr_be,fr_ca,
    de,de_at,de_ch,
    it,it_ch,
    es,es_us,es_mx,
    pt,pt_br,
    nl,nl_be,
    el,ru,uk,ro,pl,cs,hu,
    sv,da,nb,fi
}
