package ru.aldera.hivetaxidriverapp.domain.taximeter

/**
 * TariffParams filled field by field while an order's zone rates are read.
 */
class TariffParamsBuilder : TariffParams()
