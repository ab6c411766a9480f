package ica.general.aqwalezareen;
