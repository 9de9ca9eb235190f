var extra = 1;
